/*
 * Acts as one facade that the game calls for native services: it holds one implementation per
 * service interface (camera, device info, push, sensors, user system, voice) and forwards each
 * call to it. It also does a few jobs itself, such as building OBB paths, reading free disk space,
 * opening a document picker and reporting screen safe areas as JSON. Implementations are attached
 * through the setters, and each setter initializes its implementation with the host activity at
 * once. Camera, push, sensor and voice calls are skipped while their implementation is unset,
 * whereas device-info and user-system calls assume theirs is set. Activity results and destruction
 * reach the implementations through onActivityResult and onDestroy.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.utils.DeviceUtil;
import com.lanvarex.u3d.utils.UtilsHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every service interface itself, so one object can be handed to the game while the
 * real work is split across separately attached implementations.
 */
public class SdkApiBase  implements ISdkApi, ICameraApi, INativeApi, IPushApi, ISensorApi, IUserSystem, IVoiceApi {
    /**
     * Host activity, supplied at construction; it is used for UI-thread posting, package and OBB
     * lookups, starting activities and notch queries.
     */
    protected BaseActivity mainActivity;    
    /**
     * Each implementation field stays null until its setter runs; nothing here resets them to null
     * again.
     */
    protected ICameraApi iCameraApi = null;
    protected INativeApi iNativeApi = null;
    protected IPushApi iPushApi = null;
    protected ISensorApi iSensorApi = null;
    protected IUserSystem iUserSystem = null;
    protected IVoiceApi iVoiceApi = null;

    private static final String LOG_TAG = "SdkApiBase";
    /**
     * Ties goToCleanDisk to onActivityResult: the picker is started with this code, and a result
     * carrying it triggers the disk-clean callback to the game.
     */
    protected static final int GO_TO_CLEAN_REQUEST_CODE = 42;

    /**
     * Only stores the activity; no implementation is attached or initialized until the setters are
     * called.
     */
    public SdkApiBase(BaseActivity ma) {
        mainActivity = ma;        
    }
    
    /**
     * Only writes a warning-level log line naming this class; it has no other effect.
     */
    public void ValidateAndroidJavaObject() {
        Log.w(LOG_TAG, "This is an instance of java class SdkApiBase.");
    }

    /**
     * Stores the implementation and calls its I_init with the host activity in the same step.
     * Passing null throws a NullPointerException on the I_init call, after the field has already
     * been set to null. The other setters below follow the same pattern.
     */
    public void setICameraApi(ICameraApi iCam) {
        iCameraApi = iCam;
        iCameraApi.I_init(mainActivity);
    }

    public void setIPushApi(IPushApi iPush) {
        iPushApi = iPush;
        iPushApi.I_init(mainActivity);
    }

    public void setISensorApi(ISensorApi iSensor) {
        iSensorApi = iSensor;
        iSensorApi.I_init(mainActivity);
    }

    public void setIUserSystem(IUserSystem iUser) {
        iUserSystem = iUser;
        iUserSystem.I_init(mainActivity);
    }

    public void setIVoiceApi(IVoiceApi iVoice) {
        iVoiceApi = iVoice;
        iVoiceApi.I_init(mainActivity);
    }

    public void setINativeApi(INativeApi iNative) {
        iNativeApi = iNative;
        iNativeApi.I_init(mainActivity);
    }

    /*------------------------ ISdkApi ------------------------------------*/
    public void I_init(Activity activity) {
        
    }

    /**
     * Left empty; cleanup for attached implementations is done in onDestroy instead.
     */
    public void I_onDestroy() {

    }

    /**
     * The camera implementation sees every result first, whatever the request code. The clean-disk
     * check runs afterwards and does not look at resultCode, so the game is notified even if the
     * picker was cancelled. The notification reaches the game only if the activity's results are
     * passed to this method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(iCameraApi != null) {
            iCameraApi.onActivityResult(requestCode, resultCode, data);
        }

        if(requestCode == GO_TO_CLEAN_REQUEST_CODE) {
            UnityMessageSender.sendToGame("OnCleanDiskCallback");
        }
    }

    /**
     * Only the voice and push implementations get an I_onDestroy call here; the camera, sensor,
     * native and user-system implementations are not told.
     */
    public void onDestroy() {
        if(iVoiceApi != null) {
            iVoiceApi.I_onDestroy();
        }
        if(iPushApi != null) {
            iPushApi.I_onDestroy();
        }
    }

    public String getBuildTime()
    {
        // Returns a fixed literal, not a value read at runtime.
        return "20200413203621";
    }

    /*------------------------ ICameraApi ------------------------------------*/
    public void onSaveInstanceState(Bundle outState) {
        // Lets the camera implementation save its own state into the activity's bundle;
        // onRestoreInstanceState passes the bundle back the same way.
        if(iCameraApi != null) {
            iCameraApi.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle inState) {
        if(iCameraApi != null) {
            iCameraApi.onRestoreInstanceState(inState);
        }
    }

    public String getDefaultLanguage() {
        return mainActivity.getDefaultLanguage();
    }

    public void onGameLaunched() {
        mainActivity.onGameLaunched();
    }
    
    public void showSplash() {
        // The activity's splash work is posted to the UI thread, because Android view changes must
        // run there and this method may be called from another thread.
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                mainActivity.showSplash();
            }
        });
    }

    public void relaunchGame() {
        // The 500 is passed unchanged to the activity's relaunchApp.
        mainActivity.relaunchApp(500);
    }

    /**
     * Starts the orientation listener and the UtilsHelper native setup. It is triggered from
     * extraAPI when key 1016 arrives, so these start only after that key has been passed in.
     */
    public void doThingsAfterPrivacy() {
        UtilsHelper.initOrientationListener();
        UtilsHelper.initNative();
    }

    /**
     * 打开相机
     *
     * @param path 路径
     * @param maxWidth 照片宽度
     * @param maxHeight 照片高度
     */
    public void openCamera(String path, int maxWidth, int maxHeight) {
        if(iCameraApi != null) {
            iCameraApi.openCamera(path, maxWidth, maxHeight);
        }
    }
 
    /**
     * 打开相册
     * 
     * @param path 路径
     * @param maxWidth 照片宽度
     * @param maxHeight 照片高度
     */
    public void openAlbum(String path, int maxWidth, int maxHeight) {
        if(iCameraApi != null) {
            iCameraApi.openAlbum(path, maxWidth, maxHeight);
        }
    }

    public void captureScreen(String path, int width, int height) {
        if(iCameraApi != null) {
            iCameraApi.captureScreen(path, width, height);
        }
    }

    /*------------------------ INativeApi ------------------------------------*/
    

    public boolean isRunningInEmulator() {
        // From here down to getMacAddress, the device-info calls go to iNativeApi without a null
        // guard, so setINativeApi must have run before any of them is called.
        return iNativeApi.isRunningInEmulator();
    }

    /**
     * 打开一个网址
     */
    public void openURL(String url) {
        iNativeApi.openURL(url);
    }

    /**
     * Builds a path inside the app's OBB directory. For a null or empty name it derives the
     * default expansion-file name from the installed version code and package, e.g. versionCode 12
     * and package a.b.c give "<obbDir>/main.12.a.b.c.obb". Any exception, such as a failed package
     * lookup, is printed and null is returned.
     */
    public String getObbPath(String name) {
        try {
            String res = null;
            File fileObb = mainActivity.getObbDir();
            if(name == null || name.equals("")) {
                String packageName = mainActivity.getPackageName();
                int versionCode = mainActivity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                name = String.format("main.%d.%s.obb", versionCode, packageName);
            }
            res = fileObb.getPath() + "/" + name;
            return res;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    /**
     * 复制到剪切板
     * 
     * @param text 内容
     */
    public void copyToClipboard(String text) {
        iNativeApi.copyToClipboard(text);
    }

    /**
     * 返回剪切板内容
     */
    public String getClipboardString() {
        return iNativeApi.getClipboardString();
    }

    /**
     * 返回设备唯一值
     */
    @Override
    public String getDeviceUID() {
        return iNativeApi.getDeviceUID();
    }

    /**
     * 智能手机电池电量大小
     */
    public float getBatteryLevel() {
        return iNativeApi.getBatteryLevel();
    }

    /**
     * 智能手机电池充电状态
     */
    public int getBatteryState() {
        return iNativeApi.getBatteryState();
    }

    public int getNetworkType() {
        return iNativeApi.getNetworkType();
    }

    public int getNetworkStatus() {
        return iNativeApi.getNetworkStatus();
    }

    public int getScreenOri() {
        return iNativeApi.getScreenOri();
    }

    public void setScreenBrightness(float value) {
        iNativeApi.setScreenBrightness(value);
    }

    public float getScreenBrightness() {
        return iNativeApi.getScreenBrightness();
    }


    public int getSIMOperator() {
        return iNativeApi.getSIMOperator();
    }
    
    public String getOSVersion() {
        return iNativeApi.getOSVersion();
    }

    public String getDeviceIMEI() { return iNativeApi.getDeviceIMEI(); }
    public String getDeviceId() {
        return iNativeApi.getDeviceId();
    }

    public String getPackageName() {
        return iNativeApi.getPackageName();
    }

    public String getVersionCode() {
        return iNativeApi.getVersionCode();
    }

    public String getVersionName() {
        return iNativeApi.getVersionName();
    }

    public String getMacAddress() {
        return iNativeApi.getMacAddress();
    }

    /*------------------------ ISensorApi ------------------------------------*/
    public void openSensor(int sensorType) {
        if(iSensorApi != null) {
            iSensorApi.openSensor(sensorType);
        }
    }

    public void closeSensor(int sensorType) {
        if(iSensorApi != null) {
            iSensorApi.closeSensor(sensorType);
        }
    }

    /**
     * 获取剩余磁盘空间
     */
    public long getFreeDiskSpace(String path) {
        try {
            StatFs fs;
            // Measures the device data partition through StatFs and returns its available bytes.
            // Any Throwable is logged and turned into -1, so callers must treat a negative value
            // as unknown.
            File root = Environment.getDataDirectory();
            fs = new StatFs(root.getPath());
            return fs.getAvailableBytes();
        } catch (Throwable e) {
            Log.e(LOG_TAG, e.toString());
        }
        return -1;
    }

    public void goToCleanDisk() {
        //去清理磁盘
        Intent intentAction = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intentAction.addCategory(Intent.CATEGORY_OPENABLE);
        intentAction.setType("*/*");
        mainActivity.startActivityForResult(intentAction, GO_TO_CLEAN_REQUEST_CODE);
    }

    /*------------------------ IVoiceApi ------------------------------------*/
    /**
     * 开始播放录音
     */
    public void startPlayRecord(String path) {
        if(iVoiceApi != null) {
            iVoiceApi.startPlayRecord(path);
        }
    }

    /**
     * 停止播放录音
     */
    public void stopPlayRecord() {
        if(iVoiceApi != null) {
            iVoiceApi.stopPlayRecord();
        }
    }

    /**
     * 启动录音
     * @param path 录音存放的路径
     */
    public void startRecord(String path, boolean isTrans) {
        if(iVoiceApi != null) {
            iVoiceApi.startRecord(path, isTrans);
        }
    }

    public void stopRecord() {
        if(iVoiceApi != null) {
            iVoiceApi.stopRecord();
        }
    }

    /*------------------------ IPushApi ------------------------------------*/
    /**
     * 清除通知栏信息接口
     */
    public void clearNotice(int noticeCode) {
        if(iPushApi != null) {
            iPushApi.clearNotice(noticeCode);
        }
    }

    /**
     * 保存免扰时间
     */
    public void saveNotDisturbTime(String startTime, String endTime) {
        if(iPushApi != null) {
            iPushApi.saveNotDisturbTime(startTime, endTime);
        }
    }

    /**
     * 发送普通的推送通知信息
     */
    public void sendNormalNotice(String title, String content, long actionTime, int noticeCode) {
        // Logs and prints actionTime to standard output before forwarding; the forwarded arguments
        // are unchanged.
        Log.e("有收到普通的通知信息吗===" ,"sendNormalNotice");
        System.out.println(actionTime);
        if(iPushApi != null) {
            iPushApi.sendNormalNotice(title, content, actionTime, noticeCode);
        }
    }

    /**
     * 发送活动的推送通知信息
     */
    public void sendActNotice(String timeInfo, String title, String content, int noticeCode) {
        if(iPushApi != null) {
            iPushApi.sendActNotice(timeInfo, title, content, noticeCode);
        }
    }

    /**
     * 预留API，备用扩展API
     */
    public void extraNotificationAPI(int key, String info) {
        if(iPushApi != null) {
            iPushApi.extraNotificationAPI(key, info);
        }
    }


    /*------------------------ ISensorApi ------------------------------------*/
    public void pause() {
        // The sensor implementation is paused and resumed through these two calls, which do
        // nothing when it is unset.
        if(iSensorApi != null) {
            iSensorApi.pause();
        }
    }

    public void resume() {
        if(iSensorApi != null) {
            iSensorApi.resume();
        }
    }


    /*------------------------ IUserSystem ------------------------------------*/
    /**
     * 用户登录
     */
    public void login() {
        // The user-system calls from here on use iUserSystem without a null guard; setIUserSystem
        // must have run first.
        iUserSystem.login();
    }

    /**
     * 注销登录
     */
    public void logout() {
        iUserSystem.logout();
    }

    /**
     * 预留API，备用扩展API
     */
    public void extraAPI(int key, String info) {
        // Every key is forwarded to the user system first; key 1016 then also runs
        // doThingsAfterPrivacy on this side.
        iUserSystem.extraAPI(key, info);
        // 1016: privacy protocol accepted
        if(key == 1016) {
            doThingsAfterPrivacy();
        }
    }

    /**
     * 请求第三方支付
     */
    public void purchase(String jsonObjStr) {
        iUserSystem.purchase(jsonObjStr);
    }

    /**
     * 获取渠道包名称
     */
    public String getChannel() {
        return iUserSystem.getChannel();
    }

    /**
     * 获取扩展API返回值
     */
    public String getExtraKey(int key) {
        // The channel's own value always wins. The local fallbacks below run only when it returns
        // an empty string, and a key with no case here keeps that empty string.
        String result = iUserSystem.getChannelVar(key);

        if(result.equals("")) {
            switch(key) {
                case 1002: // device model
                    result = getDeviceModel();
                    break;
                case 1008: // screen inches
                    // Formats with "%f" in the default locale, giving six decimals, e.g. 5.5
                    // becomes "5.500000"; locales with a comma decimal separator produce
                    // "5,500000".
                    result = String.format("%f", DeviceUtil.getScreenInches(mainActivity));
                    break;
                case 1010: // SDK version
                    result = getSDKVersion();
                    break;
                case 1003: // safe insets
                    JSONObject dataSafeArea = new JSONObject();
                    // On API 28 and above the safe insets come from the window's DisplayCutout. If
                    // the decor view has no root insets yet, or the screen has no cutout, the
                    // object stays empty and "{}" is returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        View windowDecorView = mainActivity.getWindow().getDecorView();
                        if (windowDecorView != null) {
                            WindowInsets insets = windowDecorView.getRootWindowInsets();
                            if (insets != null && insets.getDisplayCutout() != null) {
                                DisplayCutout cutout = insets.getDisplayCutout();
                                try {
                                    dataSafeArea.put("left", cutout.getSafeInsetLeft());
                                    dataSafeArea.put("right", cutout.getSafeInsetRight());
                                    dataSafeArea.put("top", cutout.getSafeInsetTop());
                                    dataSafeArea.put("bottom", cutout.getSafeInsetBottom());
                                    dataSafeArea.put("rect", cutout.getBoundingRects());
                                } catch (JSONException e) {
                                    Log.e(LOG_TAG, e.getMessage());
                                }
                            }
                        }
                    }
                    else
                    {
                        boolean hasNoth = false;
                        int notchHeight = 0;
                        int ori = 0;
                        String sortKey = "bottom";

                        Log.e(LOG_TAG, "[Notch] start");
                        // Before API 28 the helper checks are tried in a fixed order, and the
                        // first one that reports a notch wins. Only element [1] of its size array
                        // is used as the notch height.
                        if(hasNotchAtHuawei()) {
                            Log.e(LOG_TAG, "[Notch] huawei");
                            notchHeight =  getNotchSizeAtHuawei()[1];
                            hasNoth = true;
                        } else if(hasNotchAtOPPO()) {
                            Log.e(LOG_TAG, "[Notch] oppo");
                            notchHeight =  getOppoNotchSize()[1];
                            hasNoth = true;
                        } else if (hasNotchAtVivo()) {
                            Log.e(LOG_TAG, "[Notch] vivo");
                            notchHeight =  getVivoNotchSize()[1];
                            hasNoth = true;
                        } else if(hasNotchAtXiaoMi()) {
                            Log.e(LOG_TAG, "[Notch] xiaomi");
                            notchHeight =  getXiaomiNotchSize()[1];
                            hasNoth = true;
                        } else if(hasNotchAtLenovo()) {
                            Log.e(LOG_TAG, "[Notch] Lenovo");
                            notchHeight =  getLenovoNotchSize()[1];
                            hasNoth = true;
                        }

                        if(hasNoth) {
                            Log.e(LOG_TAG, "[Notch] FindNotch");
                            // The side key depends on orientation, since the notch moves with
                            // rotation. For example, a portrait reading with size array {w, 80}
                            // yields {"top":80}, and an unmatched orientation falls through to
                            // "left". The comparison is valid only while getScreenOri returns
                            // ordinals of UtilsHelper.ScreenOrientation.
                            ori = getScreenOri();
                            if(ori == getOridnal_RIGHT()) {
                                sortKey = "right";
                            } else if(ori == getOridnal_PORTRAIT()) {
                                sortKey = "top";
                            } else if (ori == getOridnal_DOWN()) {
                                sortKey = "bottom";
                            } else {
                                sortKey = "left";
                            }

                            try {
                                dataSafeArea.put(sortKey, notchHeight);
                            } catch (JSONException e) {
                                Log.e(LOG_TAG, e.getMessage());
                            }
                        }
                    }
                    Log.e(LOG_TAG, "[Notch] return");
                    // A device where no helper reports a notch gives "{}" here, the same as the
                    // no-cutout case on newer systems.
                    result = dataSafeArea.toString();
                    break;
                case 1004: // status bar height
                    JSONObject dataSafeAreaH = new JSONObject();
                    // The status bar height is read from the system "status_bar_height" dimension
                    // only on API 28 and above, in pixels, and is 0 when the resource is missing.
                    // Below API 28 the result is "{}", with no height key at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Context context = mainActivity.getApplicationContext();
                        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        int height = 0;
                        if (resourceId > 0) {
                            height = context.getResources().getDimensionPixelSize(resourceId);
                        }
                        try {
                            dataSafeAreaH.put("height", height);
                        } catch (JSONException e) {
                            Log.e(LOG_TAG, e.getMessage());
                        }
                    }
                    result = dataSafeAreaH.toString();
                    break;
            }
        }

        return result;
    }

    /**
     * 退出游戏
     */
    public void quitGame(boolean sdk) {
        // With true the activity is finished directly and the user system is not involved; with
        // false the quit is left to the user-system implementation.
        if(sdk) {
            mainActivity.finish();
        } else {
            iUserSystem.quitGame(sdk);
        }
    }

    public boolean isInited()
    {
        return iUserSystem.isInited();
    }

    public void logToNative(String content, int type)
    {
        // Types 0, 1 and 4 are logged at error level and types 2 and 3 at debug level, all under
        // one fixed tag; any other type is dropped silently.
        switch (type) {
            case 0:
            case 1:
                Log.e("Unity", content);
                break;
            case 2:
                Log.d("Unity", content);
                break;
            case 3:
                Log.d("Unity", content);
                break;
            case 4:
                Log.e("Unity", content);
                break;
            default:
                break;
        }
    }


    public String getSDKVersion() {
        return iUserSystem.getSDKVersion();
    }

    public boolean closeSDKUI() {
        return iUserSystem.closeSDKUI();
    } 

    public String getChannelVar(int type) {
        return iUserSystem.getChannelVar(type);
    }

    public String getDeviceModel()
    {
        return iNativeApi.getDeviceModel();
    }


    /**
     * These notch helpers pass the host activity to the matching UtilsHelper method. They are used
     * only by the pre-API-28 branch of getExtraKey key 1003, where each size array is read at
     * index 1.
     */
    public boolean hasNotchAtHuawei() {
        return UtilsHelper.hasNotchAtHuawei(mainActivity);
    }

    public int[] getNotchSizeAtHuawei() {
        return UtilsHelper.getNotchSizeAtHuawei(mainActivity);
    }

    public boolean hasNotchAtOPPO() {
        return UtilsHelper.hasNotchAtOPPO(mainActivity);
    }

    public int[] getOppoNotchSize() {
        return UtilsHelper.getOppoNotchSize(mainActivity);
    }

    public boolean hasNotchAtVivo() {
        return UtilsHelper.hasNotchAtVivo(mainActivity);
    }

    public int[] getVivoNotchSize() {
        return UtilsHelper.getVivoNotchSize(mainActivity);
    }

    public boolean hasNotchAtXiaoMi() {
        return UtilsHelper.hasNotchAtXiaoMi(mainActivity);
    }

    public int[] getXiaomiNotchSize() {
        return UtilsHelper.getXiaomiNotchSize(mainActivity);
    }

    public boolean hasNotchAtLenovo() {
        return UtilsHelper.hasNotchAtLenovo(mainActivity);
    }

    public int[] getLenovoNotchSize() {
        return UtilsHelper.getLenovoNotchSize(mainActivity);
    }

    /**
     * Returns the enum's position rather than an Android rotation constant, so it only matches
     * values produced in the same ScreenOrientation ordinal scheme.
     */
    public int getOridnal_RIGHT()
    {
        return  UtilsHelper.ScreenOrientation.DEVICE_ORIENTATION_LANDSCAPE_RIGHT.ordinal();
    }

    public int getOridnal_PORTRAIT()
    {
        return UtilsHelper.ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT.ordinal();
    }

    /**
     * Used in getExtraKey to map an upside-down portrait reading to the "bottom" key.
     */
    public int getOridnal_DOWN() { return UtilsHelper.ScreenOrientation.DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN.ordinal(); }
}
