/*
 * Checks the splash view that BaseActivity lays over the Unity player. This covers a timed
 * slideshow of launch_screen drawables, hiding after the game reports it launched, showing again
 * on request, and a build without those drawables. Time is advanced with idleFor against
 * SPLASH_DELAY. The frame on screen is identified by the resource id its drawable was created
 * from.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;

import com.privonix.p6.valrovan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends GameTestBase {

    /**
     * isHideSplash is static and lives across tests, so it is reset before each one; otherwise a
     * hide from an earlier test would carry over.
     */
    @Before
    public void noHideLeftOver() {
        BaseActivity.isHideSplash = false;
    }

    private int frame() {
        // The resource id the current drawable was loaded from tells which slideshow frame is on
        // screen.
        return shadowOf(activity.mSplashView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slideshowPlaysThenOnGameLaunchedHidesAndShowSplashShowsAgain() {
        assertNotNull(activity.mSplashView);
        assertEquals(activity.getUnityPlayer(), activity.mSplashView.getParent());
        assertEquals(R.drawable.launch_screen, frame());
        // One millisecond short of SPLASH_DELAY the first frame is still shown, and the next
        // millisecond switches to launch_screen_1.
        idleFor(BaseActivity.SPLASH_DELAY - 1);
        assertEquals(R.drawable.launch_screen, frame());
        idleFor(1);
        assertEquals(R.drawable.launch_screen_1, frame());
        idleFor(BaseActivity.SPLASH_DELAY);
        assertNotNull(activity.mSplashView);

        // By now the slideshow has shown both frames, so the hide is not held back and 300 ms is
        // enough to remove the view.
        BaseActivity.sdkApi.onGameLaunched();
        idleFor(300);
        assertNull(activity.mSplashView);
        assertEquals(0, activity.getUnityPlayer().getChildCount());

        BaseActivity.sdkApi.showSplash();
        idle();
        assertEquals(R.drawable.launch_screen, frame());
    }

    @Test
    public void hideAskedDuringSlideshowWaitsForItsEnd() {
        // Hiding is asked at once while the first frame shows: after 300 ms the view is still
        // there, the second frame still appears, and only then does the view go.
        BaseActivity.sdkApi.onGameLaunched();
        idleFor(300);
        assertNotNull(activity.mSplashView);
        idleFor(BaseActivity.SPLASH_DELAY);
        assertEquals(R.drawable.launch_screen_1, frame());
        idleFor(BaseActivity.SPLASH_DELAY);
        idleFor(300);
        assertNull(activity.mSplashView);
    }

    /** A build that ships no launch_screen drawables. */
    public static class NoLaunchScreenActivity extends MainActivity {
        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            // The wrapped Resources reports 0 from getIdentifier for every launch_screen name, as
            // if those drawables were missing, while all other lookups pass through.
            return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String defType, String defPackage) {
                    return name.startsWith("launch_screen") ? 0 : super.getIdentifier(name, defType, defPackage);
                }
            };
        }
    }

    @Test
    public void noLaunchScreenShowsTheBackgroundAlone() {
        BaseActivity empty = Robolectric.buildActivity(NoLaunchScreenActivity.class, activity.getIntent()).setup().get();
        assertNotNull(empty.mSplashView);
        // With no frames found the splash view still exists but holds no drawable, leaving only
        // its background.
        assertNull(empty.mSplashView.getDrawable());
    }
}
