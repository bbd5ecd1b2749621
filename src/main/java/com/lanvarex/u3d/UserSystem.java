/*
 * Bridges the game's account, payment, exit and reporting requests to an external SDK, and reports
 * SDK outcomes back to the game as named messages with JSON payloads. I_init must run first: it
 * stores the activity that the SDK calls use, starts SDK initialisation, and on success registers
 * the login listener and sets mInited. Privacy consent and loading status that arrive through
 * extraAPI before initialisation finishes are cached in fields and replayed once the success
 * callback runs. Login and payment results come back asynchronously through listeners, each
 * sending an OnLogin or OnPurchase message built as JSON.
 */
package com.lanvarex.u3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privonix.p6.valrovan.R;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.sdk.api.IUserSystem;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.UtilsHelper;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.open.ValroVanSdk;
import com.valrovan.sdk.vo.AppInfo;
import com.valrovan.sdk.vo.GameRoleBean;
import com.valrovan.sdk.vo.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem implements IUserSystem {
    /**
     * Sentinel -100 marks that no loading status is cached. setGameResStatus stores a status here
     * while the SDK is not initialised, and the init success callback replays it only when it is
     * greater than -100.
     */
    private int gameResStatus = -100;
    /**
     * Sentinel -1 marks that no privacy choice is cached. A consent value received before
     * initialisation is kept here and replayed on init success only if it is 0 or more; a later
     * value overwrites an earlier one.
     */
    private int agreePrivacy = -1;
    /**
     * Set by I_init and used for SDK calls, dialogs and finish, so I_init must run before any
     * other method that touches the activity.
     */
    protected Activity mActivity = null;
    /**
     * Becomes true only in the init success callback and false on init failure; extraAPI and
     * setGameResStatus check it to choose between sending now and caching.
     */
    protected boolean mInited = false;

    //申请到的appid和appkey
    static final String APP_ID  = "YOUR_APP_ID";
    /**
     * Both values go into AppInfo during I_init; APP_ID is also what getChannelVar returns for
     * flag 999.
     */
    static final String APP_KEY = "YOUR_APP_KEY";

    private static final String TAG = "ValroVanSdk";

    /**
     * Holds the role from the latest setRoleData call; each call replaces it with a fresh
     * instance.
     */
    private GameRoleBean mRole;
    @Override
    public boolean isInited() {
        return this.mInited;
    }
    @Override
    public String getExtraKey(int key) {
        return null;
    }

    /**
     * Builds the payload for the "clientEvent" reports made during init. For event "init_sdk_succ"
     * it yields an object with that event and data holding level "0" and power "0"; both values
     * are always "0". On a JSONException it returns the empty string, which callers still pass to
     * the SDK.
     */
    String __getJsonToReport(String event)
    {
        String json = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("event", event);
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("level","0");
            map.put("power","0");
            jsonObj.put("data", new JSONObject(map));
            json = jsonObj.toString();
            LogUtil.LOGI("json2report: %s", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    @Override
    public void I_init(Activity activity) {
        this.mActivity = activity;

        //打点
        ValroVanSdk.getInstance(mActivity).valroVanInvokeMethod(mActivity, "clientEvent", __getJsonToReport("start_init_sdk"));

        AppInfo info = new AppInfo();
        info.setAppId(APP_ID);
        info.setAppSeceret(APP_KEY);
        // Initialisation is asynchronous: I_init returns before either callback runs, so mInited
        // stays false until onSuccess fires.
        ValroVanSdk.getInstance(mActivity).valroVanInit(mActivity, info, new CallbackHandler.OnInitListener() {
            // The user listener is registered here, after init succeeds, so login and logout
            // callbacks are wired up only once the SDK is ready.
            @Override
            public void onSuccess() {
                LogUtil.LOGD("%s 初始化成功", TAG);
                // 通过此方法设置登陆回调接口
                CallbackHandler.setOnUserListener(new CallbackHandler.OnUserListener() {

                    @Override
                    public void onLoginSuccess(String uid, String uuid, String token) {
                        // Both ids are logged, but the payload sends uuid under "uid" and token as
                        // "session_id"; uid itself is not forwarded.
                        LogUtil.LOGI("[%s onLoginSuccess] [%s:%s]", TAG, uid, uuid);
                        JSONObject jsonObj = new JSONObject();
                        try {
                            JSONObject dataObj = new JSONObject();
                            dataObj.put("session_id",token);
                            dataObj.put("uid", uuid);
                            jsonObj.put("type","valrovan");
                            jsonObj.put("url_type","jyLogin");
                            jsonObj.put("phpReqParams",dataObj);
                        } catch (JSONException e) {
                            LogUtil.LOGD("json异常,登陆失败!!");
                            e.printStackTrace();
                        }

                        // If building the object throws, whatever fields were already put are
                        // still sent as OnLogin.
                        UnityMessageSender.sendToGame("OnLogin", jsonObj.toString());
                    }

                    @Override
                    public void onLoginFailure(int code, String message) {
                        // Failure and cancellation share the OnLogin message: the game receives
                        // only type "cancelLogin", while the code and message are just logged.
                        LogUtil.LOGD("[%s onLoginFail] [%d:%s]", TAG, code, message);
                        JSONObject jsonObJ = new JSONObject();
                        try {
                            jsonObJ.put("type","cancelLogin");
                        } catch (JSONException e) {
                            // json异常
                            e.printStackTrace();
                        }
                        UnityMessageSender.sendToGame("OnLogin", jsonObJ.toString());
                    }

                    @Override
                    public void onLogout() {
                        // Sent with no payload.
                        UnityMessageSender.sendToGame("OnLogout");
                    }
                });
                // Set before the cached values are replayed, so any extraAPI call from this point
                // on goes straight to the SDK instead of being cached.
                mInited = true;
                UnityMessageSender.sendToGame("OnInit");
                // Replays consent cached by extraAPI key 1012. Example: agree 1 received before
                // init was stored in agreePrivacy and is sent here as {"agree":1}.
                if (agreePrivacy > -1)
                {
                    setAgreePrivacy(agreePrivacy);
                }
                // Replays the cached loading status. Example: status 0 cached before init is sent
                // here as {"status":0}. The cached fields are not reset afterwards.
                if (gameResStatus > -100)
                {
                    submitLoadingResult(gameResStatus);
                }
                ValroVanSdk.getInstance(UserSystem.this.mActivity).valroVanInvokeMethod(UserSystem.this.mActivity, "clientEvent", __getJsonToReport("init_sdk_succ"));
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.LOGD("%s initFail [%d:%s]", TAG, code, message);
                // An init failure blocks the game: the dialog cannot be cancelled by back or an
                // outside touch, and its only button ends the process.
                mInited = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,android.R.style.Theme_DeviceDefault_Dialog_Alert);
                builder.setTitle(LanguageUtil.getString("jy_hint"));
                builder.setMessage(LanguageUtil.getString("jy_sdk_init_failed"));
                builder.setCancelable(false);
                builder.setPositiveButton(LanguageUtil.getString("jy_confirm"), (dialogInterface,whichButton) -> {
                    dialogInterface.dismiss();
                    if (!mActivity.isFinishing())
                    {
                        mActivity.finish();
                    }
                    // Exits with status 1 after finishing the activity, whether or not the
                    // activity was already finishing.
                    System.exit(1);
                });
                builder.show();
                ValroVanSdk.getInstance(UserSystem.this.mActivity).valroVanInvokeMethod(UserSystem.this.mActivity, "clientEvent", __getJsonToReport("init_sdk_fail"));
            }
        });
    }

    @Override
    public void login() {
        // The result arrives through the OnUserListener registered in I_init's success callback,
        // not here.
        ValroVanSdk.getInstance(mActivity).valroVanLogin(mActivity);
    }
    @Override
    public void logout() {
        // Completion reaches the game through onLogout as the OnLogout message.
        ValroVanSdk.getInstance(mActivity).valroVanLogout(mActivity);
    }
    @Override
    public void purchase(String info) {
        // Expects a JSON object string. Missing fields become "" or 0 through the opt getters,
        // while malformed JSON is only logged and no OnPurchase message is sent.
        try {
            JSONObject jsonResult = new JSONObject(info);
            String orderid = jsonResult.optString("orderId");
            int paymoney = jsonResult.optInt("payMoney");
            String rolename = jsonResult.optString("roleName");
            String serverid = jsonResult.optString("serverId");
            String productId = jsonResult.optString("productId");
            String productName = jsonResult.optString("productName");
            String productDesc = jsonResult.optString("productDesc");
            int productCount = jsonResult.optInt("productCount");
            String notifyURL = jsonResult.optString("notifyURL");
            String rolelevel = jsonResult.optString("roleLevel");
            String roleId = jsonResult.optString("roleId");
            // Example: roleId "r7" and serverId "s2" give "r7_r7_s2".
            String extInfo = String.format("%s_%s_%s", roleId,roleId,serverid);
            LogUtil.LOGD("支付参数: %s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s", orderid,paymoney,roleId,rolename,rolelevel,serverid,productId,productName,productDesc,productCount,notifyURL,extInfo);
            ValroVanSdk.getInstance(mActivity)
                    .valroVanCharge(mActivity, orderid, productName, paymoney, serverid, rolename, rolelevel, true, extInfo, "", notifyURL, new CallbackHandler.OnChargeListener() {

                @Override
                public void onSuccess(PayResult paymentInformation) {

                    LogUtil.LOGD("[%s paySuccess]", TAG);

                    try {
                        JSONObject json = new JSONObject();
                        // Success reports only {"result":1}; nothing from PayResult is passed on.
                        json.put("result", 1);
                        UnityMessageSender.sendToGame("OnPurchase", json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    try {
                        JSONObject json = new JSONObject();
                        // Failure reports result 0 with the SDK's code and message so the game can
                        // tell failures apart.
                        json.put("result", 0);
                        json.put("code", code);
                        json.put("msg", message);
                        UnityMessageSender.sendToGame("OnPurchase", json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            LogUtil.LOGD("[%s pay]", TAG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void quitGame(final boolean force) {
        // The SDK picks the callback: onGameExit leaves the exit decision to the game, while
        // onChannelExit ends the process at once with no prompt.
        ValroVanSdk.getInstance(mActivity).valroVanExit(mActivity, new CallbackHandler.OnExitListener() {
            @Override
            public void onGameExit() {
                // force skips the prompt. Otherwise mActivity is cast to MainActivity to show the
                // confirmation dialog, so the activity given to I_init must be of that type.
                if (force) {
                    mActivity.finish();
                    System.exit(0);
                } else {
                    ((MainActivity) mActivity).showAlertDialog(LanguageUtil.getString("jy_hint"), LanguageUtil.getString("jy_hint_quit_game"),
                                                               new DialogInterface.OnClickListener() {

                                                                   // Confirming ends the process with status 0; the
                                                                   // second button's listener only logs, leaving the
                                                                   // game running.
                                                                   @Override
                                                                   public void onClick(DialogInterface dialog, int which) {
                                                                       mActivity.finish();
                                                                       System.exit(0);
                                                                   }
                                                               }, LanguageUtil.getString("jy_error_quit_game"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.LOGD("取消退出");
                        }
                    }, LanguageUtil.getString("permission_cancel"));
                }
            }

            @Override
            public void onChannelExit() {
                mActivity.finish();
                System.exit(0);
            }
        });
    }
    @Override
    public boolean closeSDKUI() {
        return false;
    }

    @Override
    public String getSDKVersion() {
        return "";
    }


    @Override
    public void extraAPI(int key, String exInfo) {
        // Only keys 109, 100 to 102, 1015 and 1012 are handled; any other key is ignored.
        switch (key) {
            // The loading status is sent now or cached until init, as decided in setGameResStatus.
            case 109: {
                //加载完之后上报
                setGameResStatus(exInfo);
                break;
            }
            case 100:
            case 101:
            // All three role keys share one path; setRoleData turns the key into a role type.
            case 102: {
                // 上报角色数据
                setRoleData(key, exInfo);
            }
                break;
            case 1015: {
                //接入方扩展用接口
                try {
                    JSONObject jsonResult = new JSONObject(exInfo);
                    // Forwards an arbitrary SDK method: callMethodName names it, and jsonData, if
                    // present as an object, becomes its parameter string, with "" otherwise.
                    // Nothing is sent when callMethodName is missing or empty. Example:
                    // {"callMethodName":"x","jsonData":{"a":1}} invokes x with {"a":1}.
                    String callMethodName = jsonResult.optString("callMethodName");
                    String strParms = "";
                    if (callMethodName != null && !callMethodName.isEmpty())
                    {
                        JSONObject jsonObValue = jsonResult.optJSONObject("jsonData");
                        if (jsonObValue != null)
                        {
                            strParms = jsonObValue.toString();
                        }
                        ValroVanSdk.getInstance(mActivity).valroVanInvokeMethod(mActivity, callMethodName, strParms);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
                break;
            case 1012: {
                //用户隐私协议内容
                try {
                    JSONObject jsonResult = new JSONObject(exInfo);
                    // A missing "agree" reads as 0 through optInt.
                    int agree = jsonResult.optInt("agree");
                    // Before init the value is cached for replay; a negative value is cached but
                    // never replayed, because replay requires agreePrivacy > -1.
                    if(mInited){
                        setAgreePrivacy(agree);
                    } else {
                        agreePrivacy = agree;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public String getChannel() {
        // Returns the package name, so getChannelVar gives the same value for flags 1000 and 1001.
        return this.mActivity.getPackageName();
    }

    /**
     * Sends the consent under method "agreePrivacy" as {"agree":iAgree}. It does not check mInited
     * itself; extraAPI and the init callback make that choice.
     */
    void setAgreePrivacy(int iAgree)
    {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("agree", iAgree);
            ValroVanSdk.getInstance(mActivity).valroVanInvokeMethod(mActivity, "agreePrivacy", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "status", which is 0 when missing, then sends it at once if initialised or caches it
     * in gameResStatus for the init callback.
     */
    void setGameResStatus(String exInfo) {
        try {
            JSONObject jsonResult = new JSONObject(exInfo);
            int iStatus = jsonResult.optInt("status");
            LogUtil.LOGD("[%s gameInit] [%s]", TAG, iStatus);
            if(mInited){
                submitLoadingResult(iStatus);
            } else {
                gameResStatus = iStatus;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the status as {"status":iStatus} under method "submitLoadingResult"; like
     * setAgreePrivacy, it leaves the mInited check to its callers.
     */
    void submitLoadingResult(int iStatus)
    {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("status", iStatus);
            ValroVanSdk.getInstance(mActivity).valroVanInvokeMethod(mActivity, "submitLoadingResult", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the key to a role type: 100 gives "1", 102 gives "2" and 101 gives "3"; any other key
     * leaves the type unset. Every JSON field is read as a string, "" when missing, and channel,
     * mount and ext are always empty strings.
     */
    void setRoleData(int key, String exInfo) {
        try {
            JSONObject jsonResult = new JSONObject(exInfo);
            String serverid = jsonResult.optString("uServerId");
            String serverName = jsonResult.optString("serverName");
            String roleid = jsonResult.optString("roleId");
            String rolename = jsonResult.optString("roleName");
            String rolelevel = jsonResult.optString("roleLevel");
            String vipLevel = jsonResult.optString("vipLevel");
            //区服角色创建时间
            String roleCreateTime = jsonResult.optString("roleCreateTime");
            String remainGold = jsonResult.optString("remainGold");
            String remainGoldBind = jsonResult.optString("remainGoldBind");
            String guildName = jsonResult.optString("guildName");
            String fightCap = jsonResult.optString("fightCap");
            String sex = jsonResult.optString("sex");
            mRole = new GameRoleBean();
            if (key == 100) {
                mRole.setType("1");
            } else if (key == 102) {
                mRole.setType("2");
            } else if (key == 101) {
                mRole.setType("3");
            }
            mRole.setChannel("");
            mRole.setRoleid(roleid);
            mRole.setRolename(rolename);
            mRole.setLevel(rolelevel);
            mRole.setSex(sex);
            mRole.setServer_id(serverid);
            mRole.setServer_name(serverName);
            mRole.setBalance(remainGold);
            mRole.setPartyname(guildName);
            mRole.setSword(fightCap);
            mRole.setMount("");
            mRole.setVip(vipLevel);
            mRole.setRoleCreateTime(roleCreateTime);
            mRole.setExt("");
            ValroVanSdk.getInstance(mActivity).setRoleData(mActivity, mRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for READ_PHONE_STATE with a localized rationale through PermissionHelper, passing
     * mActivity as the host activity.
     */
    void requestPermission()
    {
        List<PermissionParam> parray = new ArrayList<PermissionParam>();
        parray.add(new PermissionParam("android.permission.READ_PHONE_STATE", LanguageUtil.getString("permission_phone_state")));
        PermissionHelper.requestPermission(new IAction() {
            @Override
            public void onAction(int type, List<PermissionParam> grantPermissions, List<PermissionParam> deniedPermissions) {
            }
        }, this.mActivity, parray);
    }
    @Override
    public String getChannelVar(int flag) {
        // Unmatched flags return "". Flags 1011 and 1014 return meta-data values looked up by key
        // through UtilsHelper, and 1032 returns the app_name string resource.
        String ret = "";
        switch (flag)
        {
            case 999:
            {
                ret = APP_ID;
                break;
            }
            case 1000:
            {
                ret = mActivity.getPackageName();
                break;
            }
            case 1001:
            {
                ret = this.getChannel();
                break;
            }
            case 1011:
            {
                ret = UtilsHelper.getMetaDataByKey("HIDE_CP_PRIVACY");
                break;
            }
            case 1014:
            {
                ret = UtilsHelper.getMetaDataByKey("SUB_PACKAGE_TYPE");
                break;
            }
            case 1032:
            {
                ret = mActivity.getString(R.string.app_name);
                break;
            }
        }
        return ret;
    }
}
