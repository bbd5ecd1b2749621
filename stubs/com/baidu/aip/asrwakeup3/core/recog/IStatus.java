/*
 * Stand-in for the speech-recognition SDK's status interface (outside code, not part of this
 * project). VoiceManager and VoiceSdkRecorder implement it but use none of its constants, so it is
 * an empty marker here.
 */
package com.baidu.aip.asrwakeup3.core.recog;

public interface IStatus {
}
