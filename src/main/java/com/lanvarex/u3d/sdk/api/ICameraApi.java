/*
 * Contract for camera, album and screen-capture features that write to a caller-given output path
 * within size limits, set up through I_init with an Activity. Its last three methods share the
 * signatures of the Activity result and instance-state callbacks.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ICameraApi {
    public void I_init(Activity activity);
	
	public void openCamera(String outPath, int maxWidth, int maxHeight);
	
	public void openAlbum(String outPath, int maxWidth, int maxHeight);
	
	public void captureScreen(String outPath, int width, int height);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onSaveInstanceState(Bundle outState);
	
	public void onRestoreInstanceState(Bundle savedInstanceState);
}
