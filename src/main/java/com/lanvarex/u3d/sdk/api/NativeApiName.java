/*
 * Holds fixed callback names as string constants, plus one separate name at the top. Most values
 * equal their field names, but a few do not, so anything matching a callback must use the string
 * value. The groups line up by name with the api interfaces: init, login, purchase and exit for
 * IUserSystem, and camera, battery, voice and sensor events for the others.
 */
package com.lanvarex.u3d.sdk.api;

public final class NativeApiName {
	
	public final static String QuickFixClient = "QuickFixClient";
	
    /* 
     * 以下回调函数与Unity逻辑相关
     * 
     * Native回调Unity逻辑
     * 
     * 不要修改此内容以及Unity中与此相关名称
     */  
    public final static String OnInit = "OnInit";
    /**
     * Login and init each have a plain name plus Success and Fail variants; login also has a
     * Cancel variant.
     */
    public final static String OnLogin = "OnLogin";
    public final static String OnLoginSuccess = "OnLoginSuccess";
    public final static String OnLoginFail = "OnLoginFail";
    public final static String OnLoginCancel = "OnLoginCancel";
    public final static String OnInitSuccess = "OnInitSuccess";
    public final static String OnInitFail = "OnInitFail";
    /**
     * The field name and the value differ here: the string is OnPurchase, without the final d.
     */
    public final static String OnPurchased = "OnPurchase";
    public final static String OnLogout = "OnLogout";
    public final static String OnExitConfirm = "OnExitConfirm";
    public final static String OnExitCancel = "OnExitCancel";
    public final static String OnExitNoUI = "OnExitNoUI";
    public final static String OnHasUserCenter = "OnHasUserCenter";
    public final static String OnOpenUserCenter = "OnOpenUserCenter";
    /**
     * The value is OnExtraAPI, not the field name OnExtraCallback.
     */
    public final static String OnExtraCallback = "OnExtraAPI";
    public final static String OnForceUpdate = "OnForceUpdate";
    public final static String OnGetPayType = "OnGetPayType";
    
    
    /**
     * Spelled Notifed in both the field and the value. The value must stay as written, since the
     * Unity side is named to match it.
     */
    public final static String OnPushNotifedCallback = "OnPushNotifedCallback";
    
    public final static String OnAgeAppropriateIconSuccess = "OnAgeAppropriateIconSuccess";
    
    public final static String OnAgeAppropriateIconFail = "OnAgeAppropriateIconFail";
    
    public final static String OnChangeAccountSuccess = "OnChangeAccountSuccess";
    
    public final static String OnChangeAccountFail = "OnChangeAccountFail";
    
    public final static String OnCleanDiskCallback = "OnCleanDiskCallback";
    /*主动回调给Unity*/
    public final static String OnNetworkChanged = "OnNetworkChanged";
    
    /**
     * Screen rotation sits with network change among the callbacks that native code sends on its
     * own, not in reply to a call.
     */
    public final static String OnScreenRotated = "OnScreenRotated";

    /**
     * Kept separate from OnPurchased: payment success and failure each have their own name.
     */
    public final static String OnPaySuccess = "OnPaySuccess";
    
    public final static String OnPayFail = "OnPayFail";
    
    //Camera
    public final static String OnCaptureScreenResult = "OnCaptureScreenResult";
    /**
     * Camera, album and capture results match ICameraApi's openCamera, openAlbum and captureScreen
     * by name.
     */
    public final static String OnOpenCameraResult = "OnOpenCameraResult";
    public final static String OnOpenAlbumResult = "OnOpenAlbumResult";
    
    //Battery
    public final static String OnBatteryLevelChanged = "OnBatteryLevelChanged";
    /**
     * Battery level and state changes match INativeApi's getBatteryLevel and getBatteryState by
     * name.
     */
    public final static String OnBatteryStateChanged = "OnBatteryStateChanged";
    
    //Voice
    public final static String OnStartPlayRecordCallBack = "OnStartPlayRecordCallBack";
    /**
     * Start and stop callbacks for playback and recording match IVoiceApi's four methods by name.
     */
    public final static String OnStopPlayRecordCallBack = "OnStopPlayRecordCallBack";
    public final static String OnStartRecordCallBack = "OnStartRecordCallBack";
    public final static String OnStopRecordCallBack = "OnStopRecordCallBack";
    /**
     * OnRealStartRecordCallBack has no IVoiceApi method of the same name; it is separate from
     * OnStartRecordCallBack.
     */
    public final static String OnRealStartRecordCallBack = "OnRealStartRecordCallBack";
    
    //Sensor
    public final static String OnAccelerometerCallBack = "OnAccelerometerCallBack";
    /**
     * There are two sensor callback names, although ISensorApi selects sensors by an int type.
     */
    public final static String OnGyroscopeCallBack = "OnGyroscopeCallBack";
	
}
