/*
 * Contract for recording to and playing from a file path, with I_init and I_onDestroy hooks.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface IVoiceApi {
	public void I_init(Activity activity);
	
	public void I_onDestroy();
	
	public void startPlayRecord(String path);
	
	public void stopPlayRecord();
	
	public void startRecord(String path, boolean isTrans);
	
	public void stopRecord();
}
