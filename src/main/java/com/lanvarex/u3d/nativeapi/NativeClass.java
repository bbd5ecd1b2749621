/*
 * Passes each INativeApi call from the game on to UtilsHelper or DeviceUtil, keeping the Activity
 * from I_init for the calls that need one. Emulator detection runs through EmulatorCheckUtil at
 * most once per instance, and its answer is cached in isEmulator so later calls skip the check.
 * isRunningInEmulator, getNetworkType, getDeviceIMEI, getDeviceId and getMacAddress pass
 * mainActivity on, so I_init has to run before them for them to get a non-null Activity.
 */
package com.lanvarex.u3d.nativeapi;

import android.app.Activity;

import com.lanvarex.u3d.sdk.api.INativeApi;
import com.lanvarex.u3d.utils.DeviceUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.UtilsHelper;

public class NativeClass implements INativeApi {
    private Activity mainActivity;

    /**
     * Three states: -1 means not checked yet, 1 means an emulator was found, 0 means it was not;
     * only isRunningInEmulator writes it.
     */
    int isEmulator = -1;

    @Override
    public void I_init(Activity act) {
        mainActivity = act;
    }

    @Override
    public boolean isRunningInEmulator() {

        if (isEmulator == -1) {
            // The callback only logs the detail string as a warning; the boolean result alone sets
            // the cache. For example, a first call that returns true stores 1, and every later
            // call returns true without reading the properties again.
            if (EmulatorCheckUtil.readSysProperty(mainActivity, new EmulatorCheckCallback() {
                @Override
                public void findEmulator(final String emulatorInfo) {
                    LogUtil.LOGW(emulatorInfo);
                }
            })) {
                isEmulator = 1;
            } else {
                isEmulator = 0;
            }
        }

        return isEmulator == 1;

    }

    @Override
    public void logToNative(String log, int logType) {

    }

    @Override
    public void openURL(String url) {
        UtilsHelper.openURL(url);
    }

    @Override
    public void copyToClipboard(String str) {
        UtilsHelper.setClipboardStr(str);
    }

    @Override
    public String getClipboardString() {
        return UtilsHelper.getClipboardStr();
    }

    @Override
    public String getDeviceUID() {
        return UtilsHelper.getUid();
    }

    @Override
    public float getBatteryLevel() {
        return UtilsHelper.getBatteryLevel();
    }

    @Override
    public int getBatteryState() {
        return UtilsHelper.getBatteryState();
    }

    @Override
    public int getNetworkStatus() {
        return UtilsHelper.getNetworkStatus();
    }

    @Override
    public int getScreenOri() {
        return UtilsHelper.getScreenOri();
    }

    @Override
    public void setScreenBrightness(float screenBrightness) {
        UtilsHelper.setScreenBrightness(screenBrightness);
    }

    @Override
    public float getScreenBrightness() {
        return UtilsHelper.getScreenBrightness();
    }

    /**
     * Unlike most helpers used here, this one takes the Activity explicitly.
     */
    @Override
    public int getNetworkType() {
        return UtilsHelper.getNetworkType(mainActivity);
    }

    @Override
    public int getSIMOperator() {
        return UtilsHelper.getSIMOperator();
    }

    @Override
    public String getOSVersion() {
        return UtilsHelper.getOSVersion();
    }

    /**
     * Both device identifier calls hand DeviceUtil the Activity stored by I_init.
     */
    @Override
    public String getDeviceIMEI() {
        return DeviceUtil.getIMEI(mainActivity);
    }

    @Override
    public String getDeviceId() {
        return DeviceUtil.getDeviceId(mainActivity);
    }

    @Override
    public long getFreeDiskSpace(String path) {
        return 0;
    }

    @Override
    public String getPackageName() {
        return UtilsHelper.getBundleId();
    }

    @Override
    public String getMacAddress() {
        return UtilsHelper.getMacAddress(mainActivity);
    }

    @Override
    public String getVersionCode() {
        return UtilsHelper.getAppVersionCode();
    }

    @Override
    public String getVersionName() {
        return UtilsHelper.getAppVersionName();
    }

    @Override
    public String getObbPath(String obbFileName) {
        return null;
    }

    @Override
    public void goToCleanDisk() {

    }

    @Override
    public String getDeviceModel() {
        return UtilsHelper.getDeviceModel();
    }
}
