/*
 * Base for the app's Robolectric tests. Before each test it clears the shadow log and launches
 * MainActivity through the package's launcher intent, so BaseActivity.sdkApi is set up the same
 * way a real launch sets it up. Helpers run the main looper, read back what the game received or
 * what the SDK logged from shadow log tags, and answer a pending permission request as the system
 * would.
 */
package com.lanvarex.u3d;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity by the launcher intent, as Android does; tests then call BaseActivity.sdkApi. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        // Clearing the log first means toGame and sdkLog see only messages from this launch
        // onward.
        ShadowLog.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Runs the tasks posted during setup, such as those that send "OnInit()" to the game.
        idle();
    }

    protected static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock forward by millis and runs the delayed tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Messages that reached the game, as "Method(param)". */
    protected static List<String> toGame() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            // Strips the "GameManager." prefix, leaving "Method(param)" for tests to compare.
            messages.add(item.msg.substring("GameManager.".length()));
        }
        return messages;
    }

    /** What the SDK stand-in logged. */
    protected static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ValroVanSdk")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The system's permission dialog answers: the request intent comes back with its result. */
    protected void answerPermission(String permission, boolean grant) {
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Precondition: a request for exactly this one permission must be pending, or the
        // assertion fails.
        assertArrayEquals(new String[]{permission}, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (grant) {
            // Granting before sending the result means any permission check the activity makes in
            // its callback already sees the grant.
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
    }
}
