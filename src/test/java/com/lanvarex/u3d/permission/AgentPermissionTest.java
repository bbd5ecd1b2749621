/*
 * Checks the permission flow behind PermissionHelper: the request, the answer, the dialog after a
 * denial, and the return from the app's settings page. The IAction stores each callback's granted
 * and denied lists in the granted and denied fields. assertResult demands exactly one callback
 * with the permission on the expected side. Dialogs are found as the latest AlertDialog and
 * pressed through click, which also drains the looper and checks that the dialog closed.
 */
package com.lanvarex.u3d.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.Settings;

import com.lanvarex.u3d.GameTestBase;
import com.lanvarex.u3d.PermissionHelper;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.utils.LanguageUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgentPermissionTest extends GameTestBase {

    /**
     * One entry per IAction callback; onAction adds to both lists together, so their size counts
     * callbacks.
     */
    private final List<List<PermissionParam>> granted = new ArrayList<>();
    private final List<List<PermissionParam>> denied = new ArrayList<>();
    private final IAction action = new IAction() {
        @Override
        public void onAction(int code, List<PermissionParam> grantedList, List<PermissionParam> deniedList) {
            granted.add(grantedList);
            denied.add(deniedList);
        }
    };

    @Test
    public void grantedPassesWithOneAction() {
        // With the permission already granted, the camera request finishes at once: nothing is
        // started and the action runs once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.openCamera(action, activity);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertResult(Manifest.permission.CAMERA, true);

        // The lists are cleared so the next request's single callback is counted on its own.
        granted.clear();
        denied.clear();
        PermissionHelper.openAudio(action, activity);
        answerPermission(Manifest.permission.RECORD_AUDIO, true);
        assertResult(Manifest.permission.RECORD_AUDIO, true);
    }

    @Test
    public void deniedDialogCancelEndsDeniedAndGoSetRechecksOnReturn() {
        // The album request asks for READ_MEDIA_IMAGES under this setup, while the dialog text
        // comes from the read-storage string.
        String permission = Manifest.permission.READ_MEDIA_IMAGES;
        PermissionHelper.openAlbum(action, activity);
        answerPermission(permission, false);
        // The denied dialog shows the denied permission's text after a ◆ marker.
        assertTrue(message().endsWith("◆ " + LanguageUtil.getString("permission_read_storage")));
        // Cancel ends the flow with the permission on the denied side.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertResult(permission, false);

        granted.clear();
        denied.clear();
        PermissionHelper.openAlbum(action, activity);
        answerPermission(permission, false);
        // The positive button opens the app's details settings page for this package and does not
        // call the action yet.
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.intent.getData());
        assertTrue(granted.isEmpty());
        // granted in the settings page: the return checks again
        shadowOf(activity.getApplication()).grantPermissions(permission);
        // Even with RESULT_CANCELED the permission is checked again on return, and since it is now
        // granted it arrives on the granted side.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertResult(permission, true);
    }

    @Test
    public void rationaleGoSetRequestsAgain() {
        // With a rationale available the denial leads to a rationale dialog whose message is the
        // camera text followed by a newline.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionHelper.openCamera(action, activity);
        answerPermission(Manifest.permission.CAMERA, false);
        assertEquals(LanguageUtil.getString("permission_camera") + "\n", message());
        // Here the positive button requests the permission again instead of opening settings, so
        // no callback happens until the second answer.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(granted.isEmpty());
        answerPermission(Manifest.permission.CAMERA, true);
        assertResult(Manifest.permission.CAMERA, true);
    }

    @Test
    public void necessaryDialogGoSetEndsWithDeniedWhenStillDenied() {
        String permission = Manifest.permission.READ_PHONE_STATE;
        // a necessary permission gets its own dialog even when a rationale could be shown
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        // The denied text is set, but the dialog below shows the necessary text instead.
        PermissionParam param = new PermissionParam(permission, "denied text");
        param.setNecessary(true);
        param.setNecessaryText("needed text");
        PermissionHelper.requestPermission(action, activity, Collections.singletonList(param));
        answerPermission(permission, false);
        assertTrue(message().endsWith("◆ needed text"));
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        // Still denied after returning from settings, the necessary permission ends on the denied
        // side without another request.
        assertResult(permission, false);
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        // Each button press must close its dialog, so a dialog left open fails the test here.
        assertFalse(dialog.isShowing());
    }

    // exactly one action, with the permission on the expected side
    private void assertResult(String permission, boolean isGranted) {
        assertEquals(1, granted.size());
        // Only the first callback is read; its list on the expected side must hold just this
        // permission and the other list must be empty.
        List<PermissionParam> hit = isGranted ? granted.get(0) : denied.get(0);
        List<PermissionParam> miss = isGranted ? denied.get(0) : granted.get(0);
        assertEquals(1, hit.size());
        assertEquals(permission, hit.get(0).getPermission());
        assertTrue(miss.isEmpty());
    }
}
