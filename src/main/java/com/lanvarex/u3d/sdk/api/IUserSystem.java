/*
 * Contract for login, logout and purchase, plus string values looked up by int key and a generic
 * extraAPI call taking an int flag and string params. isInited reports setup after I_init.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface IUserSystem {
	public void I_init(Activity appActivity);
	
	public void login();
	
	public void logout();
	
	public void purchase(String info);
	
	public String getChannelVar(int key);
	
	public String getExtraKey(int key);
	
	/**
	 * 退出界面回调的方法
	 * 
	 * @param force 为 true 时不显示退出弹窗, 直接退出
	 * */
	public void quitGame(boolean force);
	
	public void extraAPI(int flag, String params);

    public String getChannel();
    
    public String getSDKVersion();

	public boolean isInited();
	
	public boolean closeSDKUI();
}
