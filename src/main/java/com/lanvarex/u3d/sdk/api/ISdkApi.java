/*
 * Contract for lifecycle hooks set up with I_init on an Activity, plus queries for the default
 * language and build time as strings.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface ISdkApi {
	
	public void I_init(Activity activity);
	
	public void I_onDestroy();
	public void showSplash();
	public void relaunchGame();
	public void resume();
	public void pause();
	public void onGameLaunched();
	public String getDefaultLanguage();
	public String getBuildTime();
}
