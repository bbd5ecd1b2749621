/*
 * Holds the one MyRecognizer shared with VoiceManager and starts or stops recognition with it.
 * init must run before start, stop or cancel, because the field is null until then. The instance
 * is created on the first getInstance call.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;

import java.util.HashMap;
import java.util.Map;

public class VoiceSdkRecorder implements IStatus {
    private static VoiceSdkRecorder _instance = null;
    protected MyRecognizer myRecognizer;

    private VoiceSdkRecorder(){
    }

    public static VoiceSdkRecorder getInstance() {
        if(_instance == null) {
            _instance = new VoiceSdkRecorder();
        }
        return _instance;
    }

    public void init(MyRecognizer myRecognizer) {
        this.myRecognizer = myRecognizer;
    }

    /**
     * The caller's path is passed as "outfile"; on the recognizer route VoiceManager later encodes
     * the file at that same path.
     */
    protected void start(String path) {
        Map<String, Object> params = new HashMap<String, Object>();

        //设置参数
        params.put("accept-audio-data", true);
        params.put("accept-audio-volume", false);
        params.put("outfile", path);
        params.put("pid", 15373);
        //人工按键开始
        params.put("vad","touch");
        Log.e("Main2Activity","设置的start输入参数："+params);
        myRecognizer.start(params);

    }
    protected void stop() {
        myRecognizer.stop();
    }
    protected void cancel() {
        myRecognizer.cancel();
    }
}
