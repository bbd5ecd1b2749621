/*
 * Checks emulator detection through sdkApi and EmulatorCheckUtil.readSysProperty, and output
 * reading in CommandUtil.exec. Detection is driven by overriding system properties, adding a
 * sensor and setting a package feature on the shadows. Each change is tested right away against
 * the state built up so far.
 */
package com.lanvarex.u3d.nativeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

public class EmulatorCheckUtilTest extends GameTestBase {

    @Test
    public void qemuKernelMeansEmulator() {
        // A qemu kernel flag of 1 is enough on its own, with no other suspects needed.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(BaseActivity.sdkApi.isRunningInEmulator());
    }

    @Test
    public void threeSuspectsMeanEmulator() {
        ShadowSystemProperties.override("ro.kernel.qemu", "0");
        // no light sensor and no camera flash: two suspects
        assertFalse(BaseActivity.sdkApi.isRunningInEmulator());
        // The ranchu hardware value adds a third suspect to the missing light sensor and flash,
        // which reaches the three needed.
        ShadowSystemProperties.override("ro.hardware", "ranchu");
        assertTrue(EmulatorCheckUtil.readSysProperty(activity, null));
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // Adding a light sensor drops the count back to two, so the result flips to false.
        assertFalse(EmulatorCheckUtil.readSysProperty(activity, null));
        ShadowSystemProperties.override("ro.product.model", "Android SDK built for x86");
        // The emulator model string brings the count back to three.
        assertTrue(EmulatorCheckUtil.readSysProperty(activity, null));
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // A camera flash feature removes one more suspect, leaving two and a false result.
        assertFalse(EmulatorCheckUtil.readSysProperty(activity, null));
    }

    @Test(timeout = 30000)
    public void execReadsOutputLargerThanThePipeBuffer() {
        // 100000 lines overflow a pipe buffer, so exec must keep reading while the process runs;
        // the timeout ends the test if it blocks.
        String out = CommandUtil.exec("seq 1 100000");
        // 1 to 9 give 9 lines of 2 characters, 10 to 99 give 90 of 3, then 900 of 4, 9000 of 5 and
        // 90000 of 6, plus "100000\n" of 7: 18+270+3600+45000+540000+7 = 588895.
        assertEquals(588895, out.length());
        assertTrue(out.endsWith("\n99999\n100000\n"));
    }
}
