/*
 * Contract for device and app queries and actions behind one interface, set up through I_init with
 * an Activity. It covers version and device identifiers, network, battery, screen, clipboard, disk
 * space, logging and URL opening. Network status and type, battery state, SIM operator and
 * orientation come back as int codes whose meaning the interface does not define.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface INativeApi {

	public void I_init(Activity activity);
	
	public String getObbPath(String obbFileName);
	
	public String getVersionName();
	
	public String getVersionCode();
	
	public String getOSVersion();
	
	public String getDeviceId();
	
	public String getDeviceIMEI();
	
	public String getDeviceUID();
	
	public String getDeviceModel();
	
	public int getNetworkStatus();
	
	public int getNetworkType();
	
	public float getBatteryLevel();
	
	public int getBatteryState();

	public void openURL(String url);
	
	public String getPackageName();
	
	public boolean isRunningInEmulator();
	
	public int getSIMOperator();
	
	public String getMacAddress();
	
	public float getScreenBrightness();
	
	public void setScreenBrightness(float f);
	
	public int getScreenOri();
	
	public void copyToClipboard(String text);
	
	public String getClipboardString();
	
	public void logToNative(String log, int type);
	

	public long getFreeDiskSpace(String path);
	
	public void goToCleanDisk();
}
