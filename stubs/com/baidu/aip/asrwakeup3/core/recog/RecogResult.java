/*
 * Stand-in for the speech-recognition SDK's result object (outside code, not part of this
 * project). The callers only pass it through the listener callbacks and read nothing from it.
 */
package com.baidu.aip.asrwakeup3.core.recog;

public class RecogResult {
}
