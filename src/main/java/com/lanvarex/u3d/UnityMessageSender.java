/*
 * Wraps UnityPlayer.UnitySendMessage, defaulting the target object to GameManager and turning a
 * null parameter into an empty string.
 */
package com.lanvarex.u3d;

import com.unity3d.player.UnityPlayer;

public final class UnityMessageSender {

    public static void sendToGame(String func, String param) {
        UnityMessageSender.send("GameManager", func, param);
    }

    public static void sendToGame(String func) {
        UnityMessageSender.sendToGame(func, "");
    }

    public static void send(String obj, String func, String param) {
        UnityPlayer.UnitySendMessage(obj, func, param == null ? "" : param);
    }

}
