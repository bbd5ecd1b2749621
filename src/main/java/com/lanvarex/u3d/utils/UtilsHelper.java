/*
 * Static helpers that the game side calls for device, system and app data, plus listeners that
 * push battery, network and orientation changes to the game through UnityMessageSender. init must
 * run before any method that reads mActivity. These are the methods without a Context or Activity
 * parameter, except getOSVersion, getDeviceModel and sendHandlerEvent. Values are turned into
 * small integer codes before use, such as battery state, reachability, network generation, SIM
 * carrier and screen orientation ordinal. The notch helpers probe vendor classes, properties or
 * resources and fall back to false or {0, 0} when a probe fails.
 */
package com.lanvarex.u3d.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.nativeapi.CommandUtil;
import com.lanvarex.u3d.sdk.api.NativeApiName;

import java.util.UUID;

/**
 * 设备、系统相关的工具方法, 由 BaseActivity.onCreate 调用 init 后使用
 */
public class UtilsHelper {

    /**
     * 与 Unity 的 DeviceOrientation 顺序一致, 发给游戏的是 ordinal
     */
    public enum ScreenOrientation {
        /**
         * Only ordinals leave this class, so reordering or inserting constants changes the numbers
         * the game receives; getScreenOri never returns UNKNOWN (0).
         */
        DEVICE_ORIENTATION_UNKNOWN,
        DEVICE_ORIENTATION_PORTRAIT,
        DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN,
        DEVICE_ORIENTATION_LANDSCAPE_LEFT,
        DEVICE_ORIENTATION_LANDSCAPE_RIGHT
    }

    /**
     * Replaced on each init; the static methods always use the latest Activity given.
     */
    private static Activity mActivity;

    // 在主线程处理的事件, 1: 显示携带的 AlertDialog.Builder
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((AlertDialog.Builder) msg.obj).show();
            }
        }
    };

    public static void init(Activity activity) {
        mActivity = activity;
    }

    public static void sendHandlerEvent(int what, Object obj) {
        // obtainMessage takes a pooled Message already targeted at mHandler, and sendToTarget
        // queues it.
        mHandler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * application 的 meta-data 值 (转为文本), 没有时返回 ""
     */
    public static String getMetaDataByKey(String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled; a value of any type comes back as
            // its String.valueOf text, for example integer 100 as "100".
            Bundle metaData = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openURL(String url) {
        // If no app handles the URL, startActivity throws ActivityNotFoundException to the caller.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setClipboardStr(String str) {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the content is str.
        cm.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    public static String getClipboardStr() {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(mActivity);
        return text == null ? "" : text.toString();
    }

    /**
     * 本次安装唯一的 id, 第一次调用时生成并保存
     */
    public static String getUid() {
        // Stored in the "utils_helper" preferences, so the id lasts until the app data is cleared
        // or the app is removed, then a new one is generated.
        SharedPreferences sp = mActivity.getSharedPreferences("utils_helper", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            // apply writes in the background, but the value is already in memory, so later calls
            // in this process return the same id.
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    // 粘性广播 ACTION_BATTERY_CHANGED 的最新一条, 可能为 null
    private static Intent getBatteryIntent() {
        // A null receiver registers nothing and just returns the current sticky battery intent.
        return mActivity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    // 电量 0..1
    private static float batteryLevel(Intent intent) {
        if (intent == null) {
            return 0f;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Example: level 45, scale 100 gives 0.45; a missing level gives 0, and a zero or negative
        // scale gives 0 rather than dividing.
        return scale > 0 ? (float) level / scale : 0f;
    }

    // Unity BatteryStatus: 0 unknown, 1 charging, 2 discharging, 3 not charging, 4 full
    private static int batteryState(Intent intent) {
        // A null intent or a missing status falls to default, giving 0.
        int status = intent == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return 1;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return 2;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return 3;
            case BatteryManager.BATTERY_STATUS_FULL:
                return 4;
            default:
                return 0;
        }
    }

    public static float getBatteryLevel() {
        return batteryLevel(getBatteryIntent());
    }

    public static int getBatteryState() {
        return batteryState(getBatteryIntent());
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * Unity NetworkReachability: 0 无网络, 1 移动数据, 2 Wi-Fi 或有线
     */
    public static int getNetworkStatus() {
        NetworkInfo info = getActiveNetwork(mActivity);
        if (info == null) {
            return 0;
        }
        int type = info.getType();
        // Any other connected type, such as mobile, counts as 1.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 2 : 1;
    }

    /**
     * 0 无网络, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 5G
     */
    public static int getNetworkType(Activity activity) {
        NetworkInfo info = getActiveNetwork(activity);
        if (info == null) {
            return 0;
        }
        // Only Wi-Fi gives 1; every other type goes by its subtype below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // The subtype is the mobile radio technology, for example NETWORK_TYPE_HSPAP gives 3 and
        // NETWORK_TYPE_NR gives 5; an unlisted subtype gives 0, the same as no network.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * SIM 运营商: 0 无或其他, 1 中国移动, 2 中国联通, 3 中国电信
     */
    public static int getSIMOperator() {
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Any value not listed below, including an empty one, gives 0.
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBundleId() {
        return mActivity.getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // "" when the package info can't be read.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        // Also "" when versionName is not set in the manifest.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Wi-Fi 的 MAC 地址, 取不到时返回 ""
     */
    public static String getMacAddress(Activity activity) {
        // Uses the application Context to get WifiManager.
        WifiManager wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * 设置当前窗口亮度 0..1
     */
    public static void setScreenBrightness(final float brightness) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = mActivity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Window attributes must be changed on the UI thread, hence runOnUiThread; a
                // negative value returns the window to the system brightness.
                lp.screenBrightness = brightness;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 当前窗口亮度 0..1; 窗口跟随系统时取系统亮度 (0..255) 换算
     */
    public static float getScreenBrightness() {
        float brightness = mActivity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system setting.
        if (brightness < 0) {
            // Example: system brightness 128 gives 128 / 255 ≈ 0.502; a missing setting reads 255,
            // giving 1.0.
            brightness = Settings.System.getInt(mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        return brightness;
    }

    /**
     * 当前屏幕方向的 ordinal (ScreenOrientation), 由屏幕旋转角度和自然方向得出
     */
    public static int getScreenOri() {
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = mActivity.getResources().getConfiguration().orientation;
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // 自然方向为横屏的设备 (平板), 旋转角度相当于竖屏设备多转 90 度
        if (rotated ? orientation == Configuration.ORIENTATION_PORTRAIT : orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotation = (rotation + 1) % 4;
        }
        // The Surface.ROTATION_* values are 0..3, so the % 4 above wraps ROTATION_270 to
        // ROTATION_0, which is handled by default as portrait.
        switch (rotation) {
            case Surface.ROTATION_90:
                return ScreenOrientation.DEVICE_ORIENTATION_LANDSCAPE_LEFT.ordinal();
            case Surface.ROTATION_180:
                return ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN.ordinal();
            case Surface.ROTATION_270:
                return ScreenOrientation.DEVICE_ORIENTATION_LANDSCAPE_RIGHT.ordinal();
            default:
                return ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT.ordinal();
        }
    }

    /**
     * 跟随设备方向, 方向变化时发送 OnScreenRotated
     */
    public static void initOrientationListener() {
        // Each call enables another listener, so calling this twice sends each change twice.
        new OrientationEventListener(mActivity) {
            // Starts from the orientation at setup, so the first sensor event sends nothing unless
            // the orientation really differs.
            private int lastOri = getScreenOri();

            @Override
            public void onOrientationChanged(int angle) {
                // The raw angle is ignored; the orientation is read again from the display, and
                // onOrientationChanged fires often, so lastOri sends only real changes.
                int ori = getScreenOri();
                if (ori != lastOri) {
                    lastOri = ori;
                    UnityMessageSender.sendToGame(NativeApiName.OnScreenRotated, String.valueOf(ori));
                }
            }
        }.enable();
    }

    /**
     * 监听电量和网络变化, 发送给游戏
     */
    public static void initNative() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state to
        // onReceive right away.
        mActivity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    UnityMessageSender.sendToGame(NativeApiName.OnBatteryLevelChanged, String.valueOf(batteryLevel(intent)));
                    UnityMessageSender.sendToGame(NativeApiName.OnBatteryStateChanged, String.valueOf(batteryState(intent)));
                } else {
                    // Any action other than the battery one is the connectivity action; the status
                    // is read again instead of taken from the intent extras.
                    UnityMessageSender.sendToGame(NativeApiName.OnNetworkChanged, String.valueOf(getNetworkStatus()));
                }
            }
        }, filter);
    }

    // android 包里的 dimen 资源 (px), 没有时为 0
    private static int getAndroidDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getDimensionPixelSize converts the dimen to whole pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // 华为: HwNotchSizeUtil
    public static boolean hasNotchAtHuawei(Context context) {
        try {
            // On devices without this class, loading throws, and the catch returns false; the
            // static method is invoked with a null receiver.
            Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) c.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    public static int[] getNotchSizeAtHuawei(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Returns whatever array the vendor method gives, or {0, 0} when any step fails.
            return (int[]) c.getMethod("getNotchSize").invoke(null);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    // OPPO: 系统特性 + 属性 "左上x,左上y:右下x,右下y"
    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int[] getOppoNotchSize(Context context) {
        try {
            // Example "324,0:756,80" gives {432, 80}; a missing property makes getProperty's
            // result null, and the exception falls to the catch.
            String[] points = CommandUtil.getProperty("ro.oppo.screen.heteromorphism").split(":");
            String[] lt = points[0].split(",");
            String[] rb = points[1].split(",");
            return new int[]{Integer.parseInt(rb[0].trim()) - Integer.parseInt(lt[0].trim()),
                    Integer.parseInt(rb[1].trim()) - Integer.parseInt(lt[1].trim())};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    // vivo: FtFeature.isFeatureSupport(0x20), 刘海固定 100dp x 27dp
    public static boolean hasNotchAtVivo(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("android.util.FtFeature");
            // False both when the feature is absent and when the class cannot be loaded.
            return (Boolean) c.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
        } catch (Exception e) {
            return false;
        }
    }

    public static int[] getVivoNotchSize(Context context) {
        if (!hasNotchAtVivo(context)) {
            return new int[]{0, 0};
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; example density 3.0 gives {300, 81}.
        return new int[]{(int) (100 * density + 0.5f), (int) (27 * density + 0.5f)};
    }

    // 小米: 属性 ro.miui.notch, 尺寸为 android 包的 notch_width / notch_height
    public static boolean hasNotchAtXiaoMi(Context context) {
        // Only the exact value "1" counts; null or any other value gives false.
        return "1".equals(CommandUtil.getProperty("ro.miui.notch"));
    }

    public static int[] getXiaomiNotchSize(Context context) {
        // Each entry is 0 when that resource is not in the android package.
        return new int[]{getAndroidDimen(context, "notch_width"), getAndroidDimen(context, "notch_height")};
    }

    // 联想: android 包的 config_screen_has_notch, 尺寸为 notch_w / notch_h
    public static boolean hasNotchAtLenovo(Context context) {
        // A missing resource (id 0) gives false without reading it.
        int id = context.getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int[] getLenovoNotchSize(Context context) {
        return new int[]{getAndroidDimen(context, "notch_w"), getAndroidDimen(context, "notch_h")};
    }
}
