/*
 * Thin wrappers over android.util.Log at debug, info and warn level, all tagged
 * ConstCode.LOGD_TAG, formatting the message only when arguments are given.
 */
package com.lanvarex.u3d.utils;

import android.util.Log;

import com.lanvarex.u3d.sdk.api.ConstCode;

/**
 * 调试日志, 统一使用 ConstCode.LOGD_TAG
 */
public class LogUtil {

    public static void LOGD(String format, Object... args) {
        Log.d(ConstCode.LOGD_TAG, format(format, args));
    }

    public static void LOGI(String format, Object... args) {
        Log.i(ConstCode.LOGD_TAG, format(format, args));
    }

    public static void LOGW(String format, Object... args) {
        Log.w(ConstCode.LOGD_TAG, format(format, args));
    }

    // 没有参数时原样输出, 消息里的 % 不会被当成格式
    private static String format(String format, Object... args) {
        // Example: LOGD("50%") prints as it is, while LOGD("%d%%", 50) prints "50%".
        return args.length == 0 ? format : String.format(format, args);
    }
}
