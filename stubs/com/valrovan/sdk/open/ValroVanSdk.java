/*
 * Stand-in for the publisher's SDK entry point (sign-in, payment, tracking; outside code, not part
 * of this project). A plain local stand-in: init succeeds when an app id and secret are given and
 * fails when one is empty; login signs in one local account, whose ids are made once per install
 * and kept in SharedPreferences, with a new token at each login, and reports to the listener given
 * to CallbackHandler.setOnUserListener; logout reports onLogout; exit answers onGameExit so the
 * game shows its own dialog; setRoleData and valroVanInvokeMethod only log what they get (tag
 * "ValroVanSdk"). Charge always answers unpaid through onFailure: nothing here can pay. The
 * lifecycle hooks do nothing. Callbacks are called directly on the caller's thread.
 */
package com.valrovan.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valrovan.sdk.vo.AppInfo;
import com.valrovan.sdk.vo.GameRoleBean;

import java.util.UUID;

public class ValroVanSdk {

    private static final String TAG = "ValroVanSdk";
    private static final String PREFS = "valrovan_sdk_account";
    /** onFailure code of valroVanInit when the app id or secret is empty. */
    private static final int CODE_INIT_FAILED = -1;
    /** onFailure code of valroVanCharge, which never pays. */
    private static final int CODE_UNPAID = -2;

    private static ValroVanSdk sInstance;

    public static synchronized ValroVanSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ValroVanSdk();
        }
        return sInstance;
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void valroVanInit(Activity activity, AppInfo info, CallbackHandler.OnInitListener listener) {
        Log.i(TAG, "valroVanInit appId=" + info.getAppId());
        if (TextUtils.isEmpty(info.getAppId()) || TextUtils.isEmpty(info.getAppSeceret())) {
            listener.onFailure(CODE_INIT_FAILED, "app id or app secret is empty");
        } else {
            listener.onSuccess();
        }
    }

    public void valroVanLogin(Activity activity) {
        // 本地账号: uid/uuid 每次安装只生成一次, token 每次登录新生成
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        String uuid = sp.getString("uuid", null);
        if (uid == null || uuid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).putString("uuid", uuid).commit();
        }
        String token = UUID.randomUUID().toString();
        Log.i(TAG, "valroVanLogin uid=" + uid + " uuid=" + uuid);
        CallbackHandler.OnUserListener listener = CallbackHandler.getOnUserListener();
        if (listener != null) {
            listener.onLoginSuccess(uid, uuid, token);
        }
    }

    public void valroVanLogout(Activity activity) {
        Log.i(TAG, "valroVanLogout");
        CallbackHandler.OnUserListener listener = CallbackHandler.getOnUserListener();
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void valroVanCharge(Activity activity, String orderId, String productName, int payMoney, String serverId,
                               String roleName, String roleLevel, boolean option, String extInfo, String extra,
                               String notifyUrl, CallbackHandler.OnChargeListener listener) {
        Log.i(TAG, "valroVanCharge orderId=" + orderId + ", productName=" + productName + ", payMoney=" + payMoney
                + ", serverId=" + serverId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", option=" + option
                + ", extInfo=" + extInfo + ", extra=" + extra + ", notifyUrl=" + notifyUrl);
        // 替身不能支付, 总是未支付
        listener.onFailure(CODE_UNPAID, "unpaid: payment is not available in this build");
    }

    public void valroVanExit(Activity activity, CallbackHandler.OnExitListener listener) {
        Log.i(TAG, "valroVanExit");
        listener.onGameExit();
    }

    public void setRoleData(Activity activity, GameRoleBean role) {
        Log.i(TAG, "setRoleData " + role);
    }

    public void valroVanInvokeMethod(Activity activity, String methodName, String json) {
        Log.i(TAG, "valroVanInvokeMethod " + methodName + " " + json);
    }
}
