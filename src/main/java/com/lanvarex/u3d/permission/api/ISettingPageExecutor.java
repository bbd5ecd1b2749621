package com.lanvarex.u3d.permission.api;

/**
 * <p>设置界面授权的结果-继续或停止.</p>
 */
public interface ISettingPageExecutor {

    /**
     * Continue to perform, then execute Request permissions, and then open the application's permission management page.
     */
    void resume();

    /**
     * Cancel execution, do not request permissions, do not open the application permissions management page.
     */
    void cancel();
}
