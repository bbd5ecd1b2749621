/*
 * Stand-in for the publisher SDK's callback holder (outside code, not part of this project): the
 * listener interfaces its callers implement, and the one user listener set by setOnUserListener,
 * through which the stand-in ValroVanSdk reports login and logout.
 */
package com.valrovan.sdk.open;

import com.valrovan.sdk.vo.PayResult;

public class CallbackHandler {

    private static OnUserListener sUserListener;

    public static void setOnUserListener(OnUserListener listener) {
        sUserListener = listener;
    }

    static OnUserListener getOnUserListener() {
        return sUserListener;
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int code, String message);
    }

    public interface OnUserListener {
        void onLoginSuccess(String uid, String uuid, String token);

        void onLoginFailure(int code, String message);

        void onLogout();
    }

    public interface OnChargeListener {
        void onSuccess(PayResult payResult);

        void onFailure(int code, String message);
    }

    public interface OnExitListener {
        void onGameExit();

        void onChannelExit();
    }
}
