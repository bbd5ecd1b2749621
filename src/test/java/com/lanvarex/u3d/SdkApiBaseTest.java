/*
 * Checks the SDK API object the game reaches through BaseActivity.sdkApi, inside the activity that
 * GameTestBase sets up. It covers channel variables and extra keys, values read from manifest
 * meta-data, the quit and relaunch paths, and the camera flow across a recreated activity. Tests
 * change shared state in place, such as the package's meta-data Bundle, the Build model and
 * CameraManager's static photo path, and then query sdkApi directly. Each assertion therefore
 * depends on the state set just before it. Dialogs and posted work are run by idle() before their
 * effects are checked.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.soundcloud.android.camera.CameraManager;
import com.soundcloud.android.crop.CropActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SdkApiBaseTest extends GameTestBase {

    /**
     * Package name returned unchanged by several channel variables and by getChannel; it is also
     * the key used to reach the manifest meta-data in the package manager.
     */
    private static final String PKG = "com.privonix.p6.valrovan";

    /**
     * Fixed screen qualifiers pin the display size and density for this test, and the height
     * asserted for extra key 1004 is checked under them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void channelValuesAndExtraKeys() throws Exception {
        SdkApiBase api = BaseActivity.sdkApi;
        assertEquals("YOUR_APP_ID", api.getChannelVar(999));
        assertEquals(PKG, api.getChannelVar(1000));
        assertEquals(PKG, api.getChannelVar(1001));
        assertEquals("0", api.getChannelVar(1011));
        assertEquals("0", api.getChannelVar(1014));
        assertEquals("示例游戏", api.getChannelVar(1032));
        assertEquals(PKG, api.getChannel());
        assertEquals("", api.getSDKVersion());
        assertTrue(api.isInited());
        assertFalse(api.closeSDKUI());
        assertEquals("cn", api.getDefaultLanguage());
        assertEquals("20200413203621", api.getBuildTime());

        // Build.MODEL is set through the shadow before extra key 1002 is read, so the expected
        // value is the model set here and not the emulated default.
        ShadowBuild.setModel("P6 Pro");
        assertEquals("P6 Pro", api.getExtraKey(1002));
        // Extra key 1003 must parse as a JSON object, and under this setup it has no entries.
        assertEquals(0, new JSONObject(api.getExtraKey(1003)).length());
        assertEquals(48, new JSONObject(api.getExtraKey(1004)).getInt("height"));
        assertEquals("4.589390", api.getExtraKey(1008));
        assertEquals("", api.getExtraKey(1010));
        // the channel's value comes first; keys without a local fallback stay empty
        assertEquals("YOUR_APP_ID", api.getExtraKey(999));
        assertEquals("示例游戏", api.getExtraKey(1032));
        assertEquals("", api.getExtraKey(1005));
    }

    @Test
    public void manifestMetaDataAndLanguageFallback() throws Exception {
        // The mutable package info holds the meta-data the app reads, so putting values here
        // changes what sdkApi returns without rebuilding the activity.
        Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(PKG).applicationInfo.metaData;
        meta.putString("DEFAULT_LANGUAGE", "en");
        meta.putString("HIDE_CP_PRIVACY", "1");
        // Stored as an int, yet extra key 1014 returns it as the string "7", so the lookup turns
        // non-string meta-data into text.
        meta.putInt("SUB_PACKAGE_TYPE", 7);
        assertEquals("en", BaseActivity.sdkApi.getDefaultLanguage());
        // Channel variable 1011 follows HIDE_CP_PRIVACY once that key is present in the meta-data.
        assertEquals("1", BaseActivity.sdkApi.getChannelVar(1011));
        assertEquals("7", BaseActivity.sdkApi.getExtraKey(1014));
        // An empty DEFAULT_LANGUAGE counts as unset, so the language falls back to "cn" instead of
        // returning the empty string.
        meta.putString("DEFAULT_LANGUAGE", "");
        assertEquals("cn", BaseActivity.sdkApi.getDefaultLanguage());
    }

    @Test
    public void quitWithoutSdkFinishesTheActivity() {
        // quitGame(true) bypasses the SDK: the activity finishes directly and no SDK exit call is
        // logged.
        BaseActivity.sdkApi.quitGame(true);
        assertTrue(activity.isFinishing());
        assertFalse(sdkLog().contains("valroVanExit"));
    }

    @Test
    public void quitThroughSdkAsksAndCancelKeepsTheGame() {
        // quitGame(false) goes through the SDK exit call, which leads to the confirm dialog
        // checked below; idle runs the posted work first.
        BaseActivity.sdkApi.quitGame(false);
        idle();
        assertTrue(sdkLog().contains("valroVanExit"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing the negative button must close the dialog and leave the activity running, so
        // cancelling a quit keeps the game alive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * MainActivity must stay the launcher entry, or a relaunch would not land on the game.
     */
    @Test
    public void relaunchResolvesTheLaunchIntentToMainActivity() {
        // relaunchApp itself ends in System.exit; this is the intent it starts
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName()).getComponent().getClassName());
    }

    @Test
    public void savedPhotoPathSurvivesARecreatedProcess() throws Exception {
        // The camera permission is granted up front so openCamera goes straight to the capture
        // intent without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File photo = new File(activity.getFilesDir(), "avatar.jpg");
        // The file gets known content so the end of the test can tell that the crop input is this
        // same file.
        Files.write(photo.toPath(), "shot".getBytes(StandardCharsets.UTF_8));
        BaseActivity.sdkApi.openCamera(photo.getPath(), 64, 64);
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        Bundle saved = new Bundle();
        // The saved Bundle is what a recreated activity receives, and the camera's photo path has
        // to travel inside it.
        controller.saveInstanceState(saved);
        Field path = CameraManager.class.getDeclaredField("mPhotoSrc");
        path.setAccessible(true);
        // Clearing CameraManager's static photo path imitates a fresh process, so the path can
        // only come back through the saved Bundle.
        path.set(null, "");
        // create only: MainActivity.onCreate itself must hand the saved state to the camera
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).create(saved).get();
        // The capture result goes to the new activity, which must then start cropping from the
        // restored path.
        shadowOf(recreated).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(recreated).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Reading back "shot" shows the crop intent points at the original file and not at a new
        // or empty one.
        assertEquals("shot", new String(Files.readAllBytes(new File(crop.intent.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
