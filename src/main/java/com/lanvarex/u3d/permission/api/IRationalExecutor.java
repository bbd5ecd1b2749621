package com.lanvarex.u3d.permission.api;

import android.content.Context;

/**
 * As a result of regular permissions, then the implementation of way.
 * 
 */
public interface IRationalExecutor {

    /**
     * Continue to request permissions.
     * @param context Context
     */
    void execute(Context context);

    /**
     * Stop requesting permissions.
     * @param context Context
     */
    void cancel(Context context);
}
