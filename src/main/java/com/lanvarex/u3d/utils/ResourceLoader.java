/*
 * Keeps the application Context given to setContext in a static field.
 */
package com.lanvarex.u3d.utils;

import android.content.Context;

/**
 * 保存加载资源用的 Context
 */
public class ResourceLoader {

    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }
}
