/*
 * Looks up app string resources by name at runtime; init must run first, because getString uses
 * the application Context it stores.
 */
package com.lanvarex.u3d.utils;

import android.content.Context;

/**
 * 按名字读取应用的字符串资源
 */
public class LanguageUtil {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 名字对应的字符串资源, 没有该资源时返回 ""
     */
    public static String getString(String name) {
        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        // getIdentifier returns 0 when no resource matches the name.
        return id == 0 ? "" : mContext.getString(id);
    }
}
