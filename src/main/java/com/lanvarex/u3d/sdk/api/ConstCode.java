/*
 * Holds int codes and string keys shared across the SDK layer: log type codes, two log tags,
 * blocks of feature codes grouped by number range, channel and extra-parameter keys, and login
 * parameter key strings. Every value is a literal, so the only rules are those of the numbering
 * itself. A new code should be checked against the ranges noted below so that no value is reused.
 */
package com.lanvarex.u3d.sdk.api;

/**
 * Constants only; the class holds no state.
 */
public class ConstCode {
	
	// LOG
	public static final int LogTypeError = 0;
	/**
	 * Log type codes run from 0 to 4 with no gaps, starting with LogTypeError at 0.
	 */
	public static final int LogTypeAssert = 1;
	public static final int LogTypeWarning = 2;
	public static final int LogTypeLog = 3;
	public static final int LogTypeException = 4;
	
	/**
	 * Debug and error output use separate tag strings; changing either changes what a log filter
	 * has to match.
	 */
	public static final String LOGD_TAG = "Pelvero US Debug";
	public static final String LOGE_TAG = "Pelvero US Error";
	
	
	/**
	 * Codes 2000 to 2005 form one block, numbered in declaration order.
	 */
	public static final int FT_EVENT_TRACK = 2000;  //公共使用
	public static final int FT_FB_SHARE_IMG_ACTION = 2001;
	public static final int FT_UNLOCK_ACHIEVEMENT = 2002;
	public static final int FT_SHOW_ACHIEVEMENT = 2003;
	public static final int FT_FB_SHARE_URL = 2004;
	public static final int FT_GET_PRODUCT_DISPLAY = 2005;
	
	// Extend FB
	public static final int AF_EVENT_TRACK = 6004;
	/**
	 * The 6000 to 6013 range is split between this block (6004, 6006, 6007 and 6009 to 6013) and
	 * the IS_EMAILBIND block (6000 to 6003, 6005 and 6008). Together they use each of the 14
	 * values exactly once, so every value up to 6013 is taken.
	 */
	public static final int FB_OPEN_ACTIVITY = 6006;   
	public static final int FB_OPEN_OPTION = 6007;
	public static final int FB_GET_OPTION_STATUS = 6009;
	public static final int FB_GET_OPTION_GET = 6010;
	public static final int FB_GET_OPTION_CALLBACK = 6011;
	public static final int FB_GROUP_JOIN = 6012;
	public static final int FB_INIT_ACTIVITY = 6013;
	
	/**
	 * 3000 to 3008, consecutive.
	 */
	public static final int JP_USE_PROTOCOL = 3000;  //用户协议
	public static final int JP_GOTO_FLOAT_VIEW = 3001; //悬浮界面
	public static final int JP_TWITTER_SHARE = 3002; //twiter 临时截图分享
	public static final int JP_EMAIL_FEEDBACK = 3003; // 日本游戏反馈问题
	public static final int JP_FEEDBACK = 3004;  // 日游 FB 找出反馈界面
	public static final int JP_TWITTER_SHARE_TITLE = 3005;
	public static final int JP_SHOW_FAQ = 3006;
	public static final int JP_SHOW_TAKEOVER_LOGIN = 3007;
	public static final int JP_GOTO_CUSTOMER = 3008;

	public static final int IS_EMAILBIND = 6000;
	public static final int OPEN_EMAILBIND = 6001;
	public static final int LOGIN_HISTORY = 6002;
	public static final int REGISTERED_REWARD = 6003;
	public static final int GET_COUNTRYZIP_CODE = 6005;
	public static final int OPEN_USER = 6008;
	
	// Extend CN
	public static final int SDK_RECORD_CREATE_ROLE = 100;
	/**
	 * 100 to 110, consecutive from SDK_RECORD_CREATE_ROLE at 100; this is the lowest block after
	 * the log types.
	 */
	public static final int SDK_RECORD_ENTER_SERVER = 101;
	public static final int SDK_RECORD_LEVEL_UPDATE = 102;
	public static final int SDK_LOGIN_VERIFICATION = 103;
	public static final int SDK_RECORD_PAY = 104;
	public static final int SDK_RECORD_CONSUME = 105;
	public static final int SDK_GET_USER_CERTIFICATION = 106;
	public static final int SDK_SHOW_PRIVACY_POLICY = 107;
	public static final int SDK_NOTCH_SCREEN_HEIGHT = 108;
	public static final int SDK_HOTUPDATE_STATUS = 109;
	public static final int SDK_OPEN_SERVICE = 110;
	
	// KR
	public static final int KR_NAVER_BBS = 4000;
	/**
	 * 4000 to 4003, consecutive from KR_NAVER_BBS.
	 */
	public static final int KR_QUERYPRE_RECORD = 4001;
	public static final int KR_KAKAO_SHARE = 4002;
	public static final int KR_GOTO_CUSTOMR = 4003;
	

	// VN
	public static final int VN_INIT = 5000;
	/**
	 * 5000 to 5010, consecutive from VN_INIT.
	 */
	public static final int VN_INITSDK = 5001;
	public static final int VN_INITSDKONESIGNAL = 5002;
	public static final int VN_PAYMENT = 5003;
	public static final int VN_PAYMENTNATIVE = 5004;
	public static final int VN_TEST1 = 5005;
	public static final int VN_TEST2 = 5006;
	public static final int VN_DASHBOARD = 5007;
	public static final int VN_SAVECHARACTER = 5008;
	public static final int VN_GETMESSINGAME = 5009;
	public static final int VN_TRACKING = 5010;

	// VN KEY TO ONEKEY LOGIN
	public static final int VN_KEY_SESSIONID = 5101;
	/**
	 * Declared after SESSIONID but numbered one lower: ISLOGINED is 5100 and SESSIONID is 5101.
	 */
	public static final int VN_KEY_ISLOGINED = 5100;
	
	
	
	
	// 主项目扩展接口
	public static final int GAME_DEVICE_MODEL = 1002;
	/**
	 * Channel values take 999, 1000, 1001 and 1032, around GAME_DEVICE_MODEL at 1002. 1032 sits
	 * apart from the extra keys that run from 1003 to 1017.
	 */
	public static final int CHANNEL_VAR_PACKAGE_ID = 1000;
	public static final int CHANNEL_VAR_CHANNEL_ID = 1001;
	public static final int CHANNEL_VAR_APP_ID = 999;
	public static final int CHANNEL_VAR_APP_NAME = 1032;
	

	// 主项目用于设置扩展参数 所需key
	public static final int EXTRA_KEY_CUTOUT = 1003;
	/**
	 * Extra keys run from 1003 to 1017 without gaps, including EXTRA_SHOW_ROLL_TIPS at 1009, whose
	 * name lacks KEY_.
	 */
	public static final int EXTRA_KEY_STATUS_BAR = 1004;
	public static final int EXTRA_KEY_SDK_UI_OPEN = 1005;
	public static final int EXTRA_KEY_WATERFALL = 1006;
	public static final int EXTRA_KEY_MEMORY_WARNING = 1007;
	public static final int EXTRA_KEY_SCREEN_INCH = 1008;

	public static final int EXTRA_SHOW_ROLL_TIPS = 1009;
	public static final int EXTRA_KEY_SDK_VERSION = 1010;	
	public static final int EXTRA_KEY_HIDE_CP_PRIVACY = 1011;
	
	// 是否同意了隐私协议
	public static final int EXTRA_KEY_AGREE_PRIVACY = 1012;
	
	// 是否上报子设备id
	public static final int EXTRA_KEY_FEEDBACK = 1013;
	
	// 子渠道
	public static final int EXTRA_KEY_SUB_PACKAGE_TYPE = 1014;
	
	// 上报服务器异常
	public static final int EXTRA_KEY_BEHAVIOR_REPORT = 1015;
	// 隐私协议加载完之后再调用sdk init
	public static final int EXTRA_KEY_INIT_AFTER_PRIVACY = 1016;
	
	// 上报敏感设备信息
	public static final int EXTRA_KEY_DEVICE_INFO = 1017;
	
	
	
	/*===应用渠道参数键===*/
    /**<p>appid</p>*/
	public static final String KEY_LOGIN_APP_ID = "app_id";

	/**<p>游戏的内部渠道id</p>*/
	public static final String KEY_LOGIN_CHANNEL_ID = "channel_id";

	/**游戏id*/
	public static final String KEY_LOGIN_GAME_ID = "game_id";
	
	/**游戏渠道id*/
	public static final String KEY_LOGIN_GAME_CHANNEL_ID = "game_channel_id";
	
	/**包体渠道id*/
	public static final String KEY_LOGIN_PACKAGE_ID = "package_id";

	/**账号类型
	 * */
	public static final String KEY_LOGIN_TYPE = "type";

	/**
	 * url类型
	 * */
	public static final String KEY_LOGIN_URL_TYPE = "url_type";

	/**
	 * sdk登录成功用户id
	 * */
	public static final String KEY_LOGIN_UID = "uid";

	/**sdk登录成功后用户token凭证key*/
	public static final String KEY_LOGIN_TOKEN_KEY = "session_id";

	/**
	 * php请求的参数key
	 * */
	public static final String KEY_LOGIN_PHP_REQ_PARAMS = "phpReqParams";
}
