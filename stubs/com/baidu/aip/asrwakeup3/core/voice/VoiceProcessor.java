/*
 * Stand-in for the native iLBC codec (System.loadLibrary("ilbc"); outside code, not part of this
 * project). No served package provides iLBC, so this is a plain pass-through: encode and decode
 * return the bytes they are given, and recordings stay raw 16 kHz mono 16-bit PCM.
 */
package com.baidu.aip.asrwakeup3.core.voice;

public class VoiceProcessor {

    public static byte[] encode(int mode, byte[] data) {
        return data;
    }

    public static byte[] decode(int mode, int option, byte[] data) {
        return data;
    }
}
