/*
 * Resolves a color resource id by name in the app's own package; 0 means no such resource.
 */
package com.lanvarex.u3d.utils;

import android.content.Context;

/**
 * 按名字查找应用资源 id
 */
public class ResourceUtil {

    /**
     * 名字对应的颜色资源 id, 没有时为 0
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
