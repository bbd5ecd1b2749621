/*
 * Supplies the SDK facade for the base activity: one SdkApiBase with camera, voice, sensor,
 * native, user-system and push modules attached. Activity callbacks are relayed to that facade
 * (destroy, activity results, state save and restore) and to the ValroVanSdk singleton.
 * super.onCreate runs initSdkApi, so the singleton's onCreate comes before every other callback
 * relayed to it. getDefaultLanguage reads a manifest meta-data key with the base default as
 * fallback, and requestPermission hands two storage permissions and one phone-state permission to
 * PermissionHelper.
 */
package com.lanvarex.u3d;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.aip.asrwakeup3.core.voice.VoiceManager;
import com.lanvarex.u3d.nativeapi.NativeClass;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.push.PushHelper;
import com.lanvarex.u3d.sdk.api.IExtendionApi;
import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.lanvarex.u3d.sensor.SensorHelper;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.UtilsHelper;
import com.valrovan.official.util.plugin.FileProvider;
import com.valrovan.sdk.open.ValroVanSdk;
import com.soundcloud.android.camera.CameraManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the SdkApiBase from the camera, voice, sensor, native, user and push modules, and forwards
 * lifecycle events to the ValroVanSdk instance.
 */
public class MainActivity extends BaseActivity {

    @Override
    public String getDefaultLanguage() {
        // An empty meta-data value falls back to the base class's DEFAULT_LANGUAGE.
        String value = UtilsHelper.getMetaDataByKey("DEFAULT_LANGUAGE");
        if (value.isEmpty()) {
            value = DEFAULT_LANGUAGE;
        }
        return value;
    }

    @Override
    protected SdkApiBase initSdkApi() {
        // Runs during BaseActivity.onCreate, so the singleton is set up before the splash appears
        // and before onStart and onResume are relayed to it.
        ValroVanSdk.getInstance(this).onCreate(this);
        //扩展接口
        IExtendionApi extendionApi = new IExtendionApi() {
            @Override
            public Uri getUriForFile(Context context, String authority, File file) {
                return FileProvider.a(context, authority, file);
            }
        };

        CameraManager cameraApi = new CameraManager();
        cameraApi.setExtendionApi(extendionApi);

        VoiceManager voiceApi = new VoiceManager();
        SensorHelper sensorApi = new SensorHelper();
        NativeClass nativeApi = new NativeClass();
        UserSystem userSystem = new UserSystem();
        PushHelper pushApi = new PushHelper();

        // This local shadows the static BaseActivity.sdkApi; the base class stores the returned
        // object in that field.
        SdkApiBase sdkApi = new SdkApiBase(this);
        sdkApi.setICameraApi(cameraApi);
        sdkApi.setIVoiceApi(voiceApi);
        sdkApi.setISensorApi(sensorApi);
        sdkApi.setINativeApi(nativeApi);
        sdkApi.setIUserSystem(userSystem);
        sdkApi.setIPushApi(pushApi);

        return sdkApi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system also calls onRestoreInstanceState after onStart, so with a saved bundle
        // sdkApi receives it twice: once here and once then.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Builds one PermissionParam per entry from three parallel arrays, so they must keep the same
     * length and order: index i pairs permArray[i] with its localised text permName[i] and
     * necessity flag value[i]. Both storage permissions are marked necessary and phone state is
     * not. The callback ignores the result.
     */
    void requestPermission() {
        String[] permArray = {
                "android.permission.READ_EXTERNAL_STORAGE",        //读取存储空间权限
                "android.permission.WRITE_EXTERNAL_STORAGE",       //写入存储空间权限
                "android.permission.READ_PHONE_STATE",             //电话状态权限
        };

        // 权限名称 与 权限描述 一一对应
        String[] permName = new String[3];
        permName[0] = LanguageUtil.getString("permission_read_storage");
        permName[1] = LanguageUtil.getString("permission_write_storage");
        permName[2] = LanguageUtil.getString("permission_phone_state");
        boolean[] value = {true, true, false};
        List<PermissionParam> params = new ArrayList<>();
        for (int i = 0; i < permArray.length; i++) {
            PermissionParam param = new PermissionParam();
            param.setPermission(permArray[i]);
            param.setDeniedText(permName[i]);
            param.setNecessary(value[i]);
            param.setNecessaryText(permName[i]);
            params.add(param);
        }
        PermissionHelper.requestPermission(new IAction() {
            @Override
            public void onAction(int state, List<PermissionParam> grantParams, List<PermissionParam> deniedParams) {
            }
        }, this, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ValroVanSdk.getInstance(this).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ValroVanSdk.getInstance(this).onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ValroVanSdk.getInstance(this).onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ValroVanSdk.getInstance(this).onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // The facade and the singleton are torn down after super.onDestroy has run.
        super.onDestroy();
        sdkApi.onDestroy();
        ValroVanSdk.getInstance(this).onDestroy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ValroVanSdk.getInstance(this).onStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ValroVanSdk.getInstance(this).onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkApi.onActivityResult(requestCode, resultCode, data);
        ValroVanSdk.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both SDKs write into outState before super.onSaveInstanceState, so their entries are in
        // the bundle when the system saves it.
        sdkApi.onSaveInstanceState(outState);
        ValroVanSdk.getInstance(this).onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        sdkApi.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ValroVanSdk.getInstance(this).onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ValroVanSdk.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
