/*
 * Contract for posting and clearing notices keyed by an int id, with a no-disturb period given as
 * start and end time strings. It begins with I_init on an Activity and has I_onDestroy for
 * teardown.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface IPushApi {
	public void I_init(Activity activity);
	
	public void sendNormalNotice(String title, String content, long timeStamp, int id);
	
	public void sendActNotice(String timeInfo, String title, String content, int id);
	
	public void clearNotice(int id);
	
	public void saveNotDisturbTime(String startTime, String endTime);
	
	public void extraNotificationAPI(int label, String params);

	public void I_onDestroy();

}
