/*
 * Hosts the Unity player and adds startup behaviour on top of it. On create it makes the window
 * immersive, keeps the screen on, gives the resource, language and utility helpers their context,
 * gets the SDK facade from the subclass's initSdkApi, and lays a splash overlay over the Unity
 * view. The splash is either an animated title image or a set of launch images, and it stays until
 * onGameLaunched posts hideSplash to the UI thread. The static flags isPlayingSlide and
 * isHideSplash hold an early hide request until the last slide has shown. Pause and resume reach
 * the static sdkApi only when it is non-null.
 */
package com.lanvarex.u3d;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.ResourceLoader;
import com.lanvarex.u3d.utils.ResourceUtil;
import com.lanvarex.u3d.utils.UtilsHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类的作用是处理一些通用的逻辑
 */

public abstract class BaseActivity extends UnityPlayerActivity {

    /**
     * Fallback language code returned by getDefaultLanguage; subclasses that look up their own
     * value fall back to it when that lookup comes back empty.
     */
    protected static final String DEFAULT_LANGUAGE = "cn";
    /**
     * True from the start of playSlideshow until its final step runs; while it is true, hideSplash
     * only records the request. It is static, so every instance of this activity shares it.
     */
    protected static boolean isPlayingSlide = false;
    /**
     * Set by hideSplash when it is called during a slideshow; the slideshow's final step checks it
     * and calls hideSplash again itself.
     */
    protected static boolean isHideSplash = false;
    /**
     * Milliseconds each slide stays on screen, e.g. three images show at 0, 1000 and 2000 ms and
     * the slideshow ends at 3000 ms.
     */
    protected static int SPLASH_DELAY = 1000;

    /**
     * SDK facade returned by initSdkApi in onCreate; static so code outside this activity can
     * reach it, and null if the subclass returned null.
     */
    public static SdkApiBase sdkApi;

    protected ImageView mSplashView;
    protected ImageView mTitleView;
    /**
     * Wall-clock time taken in onCreate; onGameLaunched subtracts it from the current time to log
     * how long launch took.
     */
    protected long mLaunchTime = 0;
    protected boolean mIsGameLaunched = false;

    public UnityPlayer getUnityPlayer() {
        return this.mUnityPlayer;
    }

    // UnityPlayer代码 BEGIN

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken right after super.onCreate, so the logged launch time also covers the helper
        // setup, initSdkApi and splash creation below.
        mLaunchTime = System.currentTimeMillis();

        hideVirtualButton();
        setKeepScreenOn(true);

        // The helpers get their context before initSdkApi runs, so the subclass's initSdkApi and
        // anything it creates run with them already set up.
        ResourceLoader.setContext(this);
        LanguageUtil.init(this);
        UtilsHelper.init(this);

        // A null result is only printed as a stack trace and startup goes on; onPause and onResume
        // then skip the SDK calls through their null checks.
        sdkApi = initSdkApi();
        try {
            if (sdkApi == null) {
                throw new Exception("initSdkApi function must be overrided!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mIsGameLaunched = false;
        // showSplash returns at once if a splash view already exists or there is no Unity player,
        // so a second call never stacks another overlay.
        showSplash();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != sdkApi)
            sdkApi.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != sdkApi)
            sdkApi.resume();
    }

    // UnityPlayer代码 END

    /**
     * 隐藏全面屏虚拟按键
     */
    protected void hideVirtualButton() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // 布局位于状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // 全屏
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // android 9.0 后可以全屏显示使用耳朵屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;  // android 9.0 全面屏适配
        }
        // The flags changed above take effect only once the attributes are written back to the
        // window.
        window.setAttributes(params);
    }

    protected void setKeepScreenOn(boolean on) {
        Window window = getWindow();
        View view = window.getDecorView();
        // Sets the flag on the decor view, so the display stays awake while this window is shown;
        // onCreate turns it on for the whole session.
        view.setKeepScreenOn(on);
    }

    /**
     * Shows each drawable ID in splashImageList on mSplashView, one per SPLASH_DELAY, through a
     * Runnable that posts itself again on a Handler bound to the calling thread's looper. The
     * Runnable's own count field tracks the position. Once count reaches the list size it clears
     * isPlayingSlide and, if a hide was requested meanwhile, calls hideSplash. mSplashView must
     * already exist, as showSplash ensures.
     */
    protected void playSlideshow(List<Integer> splashImageList) {
        isPlayingSlide = true;
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                if (count < splashImageList.size()) {
                    // Replaces the CENTER_CROP set by showSplash, so each slide is shown whole
                    // instead of cropped.
                    mSplashView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mSplashView.setImageResource(splashImageList.get(count));
                    count++;
                    handler.postDelayed(this, SPLASH_DELAY);
                } else {
                    // 标记当前已经结束轮播
                    isPlayingSlide = false;
                    if (isHideSplash) {
                        hideSplash();
                    }
                }
            }
        };
        // A zero delay still goes through the message queue, so the first image appears after the
        // current call returns, not inside it.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Used instead of the launch images when a title drawable exists. It adds a full-size
     * background view and, above it, the title image. The title then fades in over 1000 ms while
     * it scales from 1.0 to 1.3 about its centre over 1500 ms.
     */
    protected void playSplashTitleAnim(int imgID) {
        mSplashView = new ImageView(this);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER);
        mSplashView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "splash_bg_color")));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mUnityPlayer.addView(mSplashView, layoutParams);

        mTitleView = new ImageView(this);
        mTitleView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mUnityPlayer.addView(mTitleView, layoutParams);
        mTitleView.setImageResource(imgID);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1500L);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        // Fill-after keeps the title at 1.3 scale and full opacity once the animation ends, until
        // hideSplash clears the animation and removes the view.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        mTitleView.startAnimation(animationSet);
    }

    public void showSplash() {
        LogUtil.LOGD("showSplash");

        if (null != mSplashView || null == mUnityPlayer) {
            return;
        }

        Resources res = getResources();

        //查找标题图片
        int titleID = res.getIdentifier("launch_screen_title", "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable of that name is packaged, so the title path is
        // taken only if the title image exists.
        if (0 != titleID) {
            playSplashTitleAnim(titleID);
            return;
        }

        //启动图
        List<Integer> list = new ArrayList<>();
        // Collects launch_screen, then launch_screen_1, launch_screen_2 and so on, stopping at the
        // first missing name; with launch_screen, launch_screen_1 and launch_screen_3 packaged,
        // only the first two are used.
        int index = 0;
        while (true) {
            int id;
            if (0 == index) {
                id = res.getIdentifier("launch_screen", "drawable", getPackageName());
            } else {
                id = res.getIdentifier("launch_screen_" + index, "drawable", getPackageName());
            }
            if (0 == id) {
                break;
            } else {
                list.add(id);
            }
            index++;
        }

        // 创建SPlashView并添加到Unity，作为子View在Unity的最上层
        mSplashView = new ImageView(this);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSplashView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "splash_bg_color")));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mUnityPlayer.addView(mSplashView, layoutParams);

        // Two or more images play as a slideshow; a single image is shown statically.
        // With none the view shows its background colour alone.
        if (list.size() >= 2) {
            playSlideshow(list);
        } else if (!list.isEmpty()) {
            mSplashView.setImageResource(list.get(0));
        }
    }

    /**
     * Removes the splash overlay, but waits while a slideshow is running: it then only sets
     * isHideSplash, and playSlideshow calls it again after the last slide. Otherwise it drops the
     * title view at once and fades the splash view out over 200 ms, removing it in the animation's
     * end callback.
     */
    public void hideSplash() {
        LogUtil.LOGD("hideSplash");

        if (null == mSplashView || null == mUnityPlayer) {
            return;
        }

        if (isPlayingSlide) {
            isHideSplash = true;
            return;
        } else {
            // Cleared here so a later slideshow does not inherit a hide request that has already
            // been carried out.
            isHideSplash = false;
        }

        if (null != mTitleView) {
            mTitleView.clearAnimation();
            mUnityPlayer.removeView(mTitleView);
            mTitleView = null;
        }

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.LOGD("onAnimationEnd");
                // Setting mSplashView to null after removal lets the guards in showSplash and
                // hideSplash treat the splash as gone; this check skips removal if it is already
                // null.
                if (null != mSplashView) {
                    mUnityPlayer.removeView(mSplashView);
                    mSplashView = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSplashView.startAnimation(animation);
    }

    // 当unity加载完成时调用
    public void onGameLaunched() {
        mIsGameLaunched = true;
        // E.g. onCreate at t and this call at t+4200 logs 4200ms.
        long totalTime = System.currentTimeMillis() - mLaunchTime;
        LogUtil.LOGW("Game launch time: %sms", String.valueOf(totalTime));
        // hideSplash changes views, which must happen on the UI thread; runOnUiThread runs it at
        // once when already on that thread and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSplash();
            }
        });
    }

    /**
     * Subclasses build and return the SDK facade here; onCreate calls it after the helpers are set
     * up and before the splash is shown.
     */
    protected abstract SdkApiBase initSdkApi();

    public String getDefaultLanguage() {
        return DEFAULT_LANGUAGE;
    }

    /***************************************************************************
     *                         dialog
     ***************************************************************************/

    public AlertDialog showAlertDialog(String title, String message,
                                       DialogInterface.OnClickListener clickListener, String ok_str,
                                       DialogInterface.OnClickListener cancelListener, String cancel_str) {
        // Builds and shows a two-button dialog at once; a null listener leaves that button just
        // dismissing the dialog, and the shown dialog is returned so the caller can close it
        // later.
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                android.R.style.Theme_DeviceDefault_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(ok_str, clickListener);
        builder.setNegativeButton(cancel_str, cancelListener);
        dialog = builder.show();
        return dialog;
    }

    /***************************************************************************
     *                         toast
     ***************************************************************************/

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(int strId) {
        showToast(strId, Toast.LENGTH_SHORT);
    }

    public void showToast(String text, int duration) {
        // Null or empty text shows nothing; the resource-ID overload below does no such check.
        if (null == text || text.equals("")) {
            return;
        }
        Toast.makeText(this, text, duration).show();
    }

    public void showToast(int strId, int duration) {
        Toast.makeText(this, strId, duration).show();
    }

    /**
     * 重启应用
     *
     * @param restartDelayMiliseconds 未使用
     */
    public void relaunchApp(long restartDelayMiliseconds) {
        // The launch intent for this package is fetched before the activities finish, and it is
        // started before killProcess, so the start request goes to the system while this process
        // is still running.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();   // API 16 以上才能用这个
        } else {
            finish();
        }
        /**
         * 先启动自己
         * 再关闭上一个应用
         */
        this.startActivity(intent);

        Process.killProcess(Process.myPid());    //获取PID
        System.exit(0);   //返回值为0代表正常退出
    }
}
