package com.lanvarex.u3d.sdk.api;

import android.app.Activity;

public interface IUserSystem {
	public void I_init(Activity appActivity);
	
	public void login();
	
	public void logout();
	
	public void purchase(String product_id);
	
	/**
	 * key is a ConstCode CHANNEL_VAR_ value, and getExtraKey below takes EXTRA_KEY_ values.
	 */
	public String getChannelVar(int key);
	
	public String getExtraKey(int key);
	
	/**
	 * 退出界面回调的方法
	 * 
	 * @param isNeedShowUI 是否显示退出弹窗
	 * */
	public void quitGame(boolean isNeedShowUI);
	
	public void extraAPI(int flag, String params);

    public String getChannel();
    
    public String getSDKVersion();

	public boolean isInited();
	
	public boolean closeSDKUI();
}
