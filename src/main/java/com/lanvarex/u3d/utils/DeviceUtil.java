/*
 * Reads device attributes: the physical screen diagonal, the IMEI when allowed, and ANDROID_ID;
 * the IMEI lookup returns "" instead of null on every failure path.
 */
package com.lanvarex.u3d.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 屏幕对角线英寸数, 按真实显示尺寸计算
     */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // xdpi is a float, so the division is not integer; example 1080x2340 px at 400 dpi gives
        // 2.7 by 5.85 inches, a diagonal of about 6.44.
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /**
     * IMEI, 没有 READ_PHONE_STATE 权限、没有电话功能或系统不给时返回 ""
     */
    public static String getIMEI(Activity activity) {
        // Checked before the TelephonyManager call, so a missing grant returns "" without touching
        // telephony.
        if (activity.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String imei = null;
        try {
            // getImei exists from Android O; earlier versions use getDeviceId.
            imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 起普通应用无权读取
        }
        return imei == null ? "" : imei;
    }

    /**
     * ANDROID_ID
     */
    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
