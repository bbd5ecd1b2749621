/*
 * Decides whether the app runs on an emulator from system properties read through
 * CommandUtil.getProperty and from two hardware traits. A ro.kernel.qemu value of "1" decides on
 * its own. Each listed property whose lowercased value contains one of its keywords adds one
 * suspect, and so do a missing light sensor and a missing camera flash; three or more suspects
 * mean emulator. A summary string goes to the optional callback before the result is returned.
 */
package com.lanvarex.u3d.nativeapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * <br>类描述: 模拟器检测, 读取系统属性与设备特征, 累计可疑项
 */
public class EmulatorCheckUtil {

    /**
     * ro.kernel.qemu 为 1, 或可疑项达到 3 个时判为模拟器。callback 不为空时收到所找到的各项。
     */
    public static boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        int suspectCount = 0;
        StringBuilder info = new StringBuilder();

        String qemu = CommandUtil.getProperty("ro.kernel.qemu");
        boolean isQemu = "1".equals(qemu);
        if (isQemu) {
            info.append("qemu=1 ");
        }
        // 属性名, 可疑关键字
        String[][] checks = {
                {"ro.hardware", "goldfish|ranchu|vbox|ttvm|nox"},
                {"ro.product.model", "sdk|emulator|android sdk built for"},
                {"ro.build.flavor", "sdk|vbox"},
                {"ro.product.board", "goldfish|ranchu|vbox|nox"},
                {"ro.board.platform", "goldfish|ranchu|vbox|nox"},
        };
        for (String[] check : checks) {
            String value = CommandUtil.getProperty(check[0]);
            if (value != null) {
                // The pipe is escaped because split takes a regex, and break stops at the first
                // hit, so one property adds at most one suspect; for example, ro.hardware "ranchu"
                // counts once.
                for (String key : check[1].split("\\|")) {
                    if (value.toLowerCase().contains(key)) {
                        suspectCount++;
                        info.append(check[0]).append('=').append(value).append(' ');
                        break;
                    }
                }
            }
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            suspectCount++;
            info.append("noLightSensor ");
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            suspectCount++;
            info.append("noCameraFlash ");
        }
        // Example: model "Android SDK built for x86" (contains "sdk"), no light sensor and no
        // flash gives 3 suspects, so the result is true even without qemu.
        boolean isEmulator = isQemu || suspectCount >= 3;
        if (callback != null) {
            callback.findEmulator("suspectCount=" + suspectCount + " " + info.toString().trim() + " -> emulator=" + isEmulator);
        }
        return isEmulator;
    }
}
