/*
 * Stand-in for the Unity engine's player view (the host program, not part of this project). It is
 * a plain FrameLayout that the activity shows; UnitySendMessage only logs each message, under the
 * tag "UnitySendMessage" as "gameObject.method(param)", so that what reached the game can be read.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String param) {
        Log.i("UnitySendMessage", gameObject + "." + method + "(" + param + ")");
    }
}
