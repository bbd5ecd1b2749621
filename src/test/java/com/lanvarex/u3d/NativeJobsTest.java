/*
 * Tests the device facts and native services that BaseActivity.sdkApi exposes to the game, driving
 * Robolectric shadows for sensors, connectivity, telephony, Wi-Fi, battery, display rotation,
 * settings, StatFs and the clipboard. Some tests set a shadow value and read the matching getter
 * back, often more than once, to show the value comes from the device. Others send broadcasts or
 * sensor events and read what reached the game through the log, both before and after the extraAPI
 * call that enables such events. The tests also cover OBB paths, the document picker that goes to
 * disk cleanup, and how game log types map to log levels.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;

import com.lanvarex.u3d.sdk.api.SdkApiBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeJobsTest extends GameTestBase {

    /**
     * The scale is always 100, so level is a percentage: 40 is reported as 0.4 and 30 as 0.3.
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, so the getters see no connection.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private void rotate(int rotation) {
        // Sets the default display's rotation, which both the orientation getter and the rotation
        // events read.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
    }

    @Test
    public void afterPrivacyBatteryNetworkAndOrientationReachTheGame() {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        network(ConnectivityManager.TYPE_WIFI, 0);
        activity.sendBroadcast(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Before the extraAPI call, neither the sensor, the battery broadcast nor the connectivity
        // broadcast sends anything to the game beyond "OnInit()".
        assertEquals(Arrays.asList("OnInit()"), toGame());

        // After this call the same kinds of changes reach the game; the log is cleared so only the
        // messages that follow are compared.
        BaseActivity.sdkApi.extraAPI(1016, "{}");
        ShadowLog.clear();
        rotate(Surface.ROTATION_180);
        shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 9.8f, 0f}).build());
        activity.sendBroadcast(battery(40, BatteryManager.BATTERY_STATUS_CHARGING));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Battery level 40 of 100 gives 0.4, charging gives state 1, and Wi-Fi gives network 2.
        assertEquals(Arrays.asList("OnScreenRotated(2)", "OnBatteryLevelChanged(0.4)",
                "OnBatteryStateChanged(1)", "OnNetworkChanged(2)"), toGame());
    }

    @Test
    public void deviceIdentityFactsComeFromTheDevice() {
        SdkApiBase api = BaseActivity.sdkApi;
        ShadowBuild.setModel("P6 Test");
        ShadowBuild.setVersionRelease("14");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("860000000000001");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // Without READ_PHONE_STATE the IMEI getter returns an empty string instead of the
        // telephony value.
        assertEquals("", api.getDeviceIMEI());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", api.getDeviceIMEI());
        assertEquals("a1b2c3d4", api.getDeviceId());
        assertEquals("0a:1b:2c:3d:4e:5f", api.getMacAddress());
        assertEquals("P6 Test", api.getDeviceModel());
        assertEquals("14", api.getOSVersion());
        assertEquals("com.privonix.p6.valrovan", api.getPackageName());
        assertEquals("102", api.getVersionCode());
        assertEquals("1.0.2", api.getVersionName());
        String uid = api.getDeviceUID();
        // The UID is a 36-character string.
        assertEquals(36, uid.length());
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second activity launch returns the same UID, so the value persists beyond the first
        // call.
        assertEquals(uid, BaseActivity.sdkApi.getDeviceUID());
        // Setting ro.kernel.qemu to 1 is enough for the emulator check to return true.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(BaseActivity.sdkApi.isRunningInEmulator());
    }

    @Test
    public void networkSimBatteryAndScreenFactsComeFromTheDevice() {
        SdkApiBase api = BaseActivity.sdkApi;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        // The operator getter maps the SIM operator code to a small number; an operator it does
        // not map returns 0.
        assertEquals(2, api.getSIMOperator());
        shadowOf(tm).setSimOperator("310260");
        assertEquals(0, api.getSIMOperator());

        network(ConnectivityManager.TYPE_WIFI, 0);
        // Wi-Fi gives type 1 and status 2, mobile LTE gives type 4 and status 1, and no active
        // network gives 0 for both.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(api.getNetworkType(), api.getNetworkStatus()));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(Arrays.asList(4, 1), Arrays.asList(api.getNetworkType(), api.getNetworkStatus()));
        network(-1, 0);
        assertEquals(Arrays.asList(0, 0), Arrays.asList(api.getNetworkType(), api.getNetworkStatus()));

        // Sent as a sticky broadcast, so the battery getters can read the latest intent without
        // registering a receiver first.
        activity.sendStickyBroadcast(battery(30, BatteryManager.BATTERY_STATUS_FULL));
        // A level of 30 out of 100 gives 0.3, and BATTERY_STATUS_FULL maps to state 4.
        assertEquals(0.3f, api.getBatteryLevel(), 1e-6);
        assertEquals(4, api.getBatteryState());

        // The default rotation gives 1 and ROTATION_180 gives 2.
        assertEquals(1, api.getScreenOri());
        rotate(Surface.ROTATION_180);
        assertEquals(2, api.getScreenOri());
    }

    @Test
    public void clipboardRoundTripsAndOpenUrlStartsAView() {
        // An empty clipboard reads back as an empty string, not null.
        assertEquals("", BaseActivity.sdkApi.getClipboardString());
        BaseActivity.sdkApi.copyToClipboard("礼包码 VX-2024");
        // Non-ASCII text round-trips unchanged through the clipboard.
        assertEquals("礼包码 VX-2024", BaseActivity.sdkApi.getClipboardString());

        BaseActivity.sdkApi.openURL("https://example.com/notice?id=3");
        // openURL starts an ACTION_VIEW intent whose data is the URL exactly as given.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/notice?id=3", view.getDataString());
    }

    @Test
    public void brightnessFollowsTheSystemUntilTheGameSetsIt() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // The system brightness is on a 0–255 scale, so 51 is reported as 51/255 = 0.2.
        assertEquals(0.2f, BaseActivity.sdkApi.getScreenBrightness(), 1e-6);
        BaseActivity.sdkApi.setScreenBrightness(0.75f);
        // The window change is posted to the main looper, so it is idled before the attributes are
        // read.
        idle();
        assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        // Once the game has set brightness, the getter returns that window value and no longer the
        // system setting.
        assertEquals(0.75f, BaseActivity.sdkApi.getScreenBrightness(), 1e-6);
    }

    @Test
    public void storageFreeSpaceObbPathsAndCleanDisk() {
        // registerStats takes total, free and available block counts: 100, 20 and 10.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        // The result is the available blocks (10) times the block size, read from the data
        // directory whatever path is passed.
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, BaseActivity.sdkApi.getFreeDiskSpace("/sdcard/any"));

        ShadowEnvironment.addExternalDir("sdcard");
        String obbDir = activity.getObbDir().getPath();
        assertEquals(obbDir + "/patch.obb", BaseActivity.sdkApi.getObbPath("patch.obb"));
        // An empty or null name falls back to main.<versionCode>.<packageName>.obb in the OBB
        // directory.
        assertEquals(obbDir + "/main.102.com.privonix.p6.valrovan.obb", BaseActivity.sdkApi.getObbPath(""));
        assertEquals(obbDir + "/main.102.com.privonix.p6.valrovan.obb", BaseActivity.sdkApi.getObbPath(null));

        BaseActivity.sdkApi.goToCleanDisk();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Cleanup opens a document picker for any openable file, using request code 42.
        assertEquals(42, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertTrue(picker.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        assertEquals("*/*", picker.intent.getType());
        ShadowLog.clear();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // Both an OK and a cancelled picker result send "OnCleanDiskCallback()" to the game.
        assertEquals(Arrays.asList("OnCleanDiskCallback()", "OnCleanDiskCallback()"), toGame());
    }

    @Test
    public void gameLogTypesMapToLevels() {
        // Types -1 through 5 are sent; only 0 to 4 produce log lines.
        for (int type = -1; type <= 5; type++) {
            BaseActivity.sdkApi.logToNative("line" + type, type);
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            logged.add(item.type + " " + item.msg);
        }
        // Types 0, 1 and 4 log as ERROR, types 2 and 3 as DEBUG, and -1 and 5 are not logged at
        // all.
        assertEquals(Arrays.asList(Log.ERROR + " line0", Log.ERROR + " line1", Log.DEBUG + " line2",
                Log.DEBUG + " line3", Log.ERROR + " line4"), logged);
    }
}
