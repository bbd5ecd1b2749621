package com.lanvarex.u3d.permission.api;

/**
 * The permission was denied, the presentation dialog box.
 * 
 */
public interface IDeniedExecutor {

    /**
     * Continue to perform, then execute Request permissions, and then open the application's permission management page.
     */
    void resume();

    /**
     * Cancel execution, do not request permissions, do not open the application permissions management page.
     */
    void cancel();
}
