/*
 * Bridges game calls to voice recording, playback and speech recognition. I_init must run first:
 * it stores the activity that startRecord uses, loads the native ilbc library, releases any
 * earlier recognizer and wires a new one, with DialogListener, into the VoiceSdkRecorder
 * singleton. startRecord checks the audio permission and, by the isTrans flag, records either
 * through the recognizer or through MyAudioRecorder. The flag and the path are kept in fields so
 * that stopRecord and the listener callbacks act on the same session. On both routes the recording
 * ends up in VoiceUtil.encodeVoiceFile, which reports to the game.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.lanvarex.u3d.PermissionHelper;
import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.sdk.api.IVoiceApi;
import com.lanvarex.u3d.utils.LanguageUtil;

import java.util.List;

public class VoiceManager implements IStatus, IVoiceApi {
    private static final String AUDIO_NAME = "audio";
    protected MyRecognizer myRecognizer;
    private MyAudioRecorder audioRecorder = new MyAudioRecorder();

    private String savedPath;
    private Activity curAct = null;

    /**
     * Chooses both the start route and the stop route, so stopRecord goes to whichever recorder
     * the last startRecord chose.
     */
    private Boolean isTranslation = false;

    @Override
    public void I_init(Activity a) {
        curAct = a;
        load();

        // Runs before the new recognizer is created, so a repeated I_init releases the previous
        // one instead of leaving it alive.
        I_onDestroy();     //销毁语音识别

        ChainRecogListener listener = new ChainRecogListener();
        listener.addListener(new DialogListener()); // DialogListener可替换为用户自己的listener类
        myRecognizer = new MyRecognizer(curAct, listener);

        VoiceSdkRecorder.getInstance().init(myRecognizer);
    }

    private void load() {
        try {
            Log.w("VoiceManager", "try loading ilbc");
            System.loadLibrary("ilbc");
            Log.w("VoiceManager", "loading ilbc ok");
        }catch (Throwable e) {
            Log.e("VoiceManager", "加载ilbc库异常 ："+ e.toString());
        }
    }

    @Override
    public void startPlayRecord(String path) {
        //如果正在播放，
        if(VoicePlayer.getIsPlaying()) {
            VoicePlayer.stopPlay();
        }
        VoicePlayer.startPlay(path);
    }

    @Override
    public void stopPlayRecord(){
        VoicePlayer.stopPlay();
    }

    @Override
    public void startRecord(String path,boolean isTrans) {
        savedPath = path;
        isTranslation = isTrans;

        PackageManager pkgManager = curAct.getPackageManager();
        int fine = pkgManager.checkPermission("android.permission.RECORD_AUDIO", curAct.getPackageName());
        // The game is told "" before recording actually starts; a later read failure in
        // MyAudioRecorder sends "close" on the same callback.
        if(fine == PackageManager.PERMISSION_GRANTED) {
            UnityMessageSender.sendToGame("OnRealStartRecordCallBack", "");
            if(isTranslation) {
                VoiceSdkRecorder.getInstance().start(path);
            } else {
                audioRecorder.startRecording(path);
            }
        } else {
            UnityMessageSender.sendToGame("OnRealStartRecordCallBack", "close");
            final SharedPreferences sp = curAct.getSharedPreferences(AUDIO_NAME, Context.MODE_PRIVATE);
            final int askedAudioPermission = sp.getInt("ask_audio_permission", 0);
            // The stored flag lets the system prompt appear only once: 0 means never asked, and
            // the action stores 1 whether the user allowed or denied. Later denied calls show a
            // dialog with localized text instead.
            if(askedAudioPermission == 0) {
                PermissionHelper.openAudio(new IAction() {
                    @Override
                    public void onAction(int permission, List<PermissionParam> param, List<PermissionParam> deniedParam) {
                        if(deniedParam.size()>0){
                            Log.e("AUDIO", "onAction: 拒绝使用录音");
                        }else{
                            Log.e("AUDIO", "onAction: 同意使用录音");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("ask_audio_permission", 1);
                        editor.commit();
                    }
                }, curAct);

            } else {
                // Stops whichever recorder matches the flag just set, before the dialog is shown.
                stopRecord();
                String title = LanguageUtil.getString("permission_deny_title");
                String ok = LanguageUtil.getString("jy_confirm");
                String content = LanguageUtil.getString("permission_refuse_desc_str");
                PermissionHelper.showDialog(curAct, title, ok, content);
            }
        }
    }

    @Override
    public void stopRecord() {
        if(isTranslation) {
            stopSdkRecord();
        } else {
            audioRecorder.stopRecording();
        }
    }

    public void stopSdkRecord() {
        VoiceSdkRecorder.getInstance().stop();
    }

    @Override
    public void I_onDestroy() {
        if (myRecognizer != null) {
            myRecognizer.release();
        }
    }

    protected class DialogListener implements IRecogListener {
        @Override
        public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        }

        @Override
        public void onAsrFinalResult(String[] results, RecogResult recogResult) {
            // On the recognizer route the encode happens here, with the first recognized text as
            // the message, so the game receives "text+seconds".
            VoiceUtil.encodeVoiceFile(savedPath,results[0]);
        }

        @Override
        public void onAsrFinish(RecogResult recogResult) {
        }

        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
            // Error code 7 is the only case that skips "close"; every error still encodes what was
            // recorded, with an empty message.
            if(errorCode!=7) {
                UnityMessageSender.sendToGame("OnRealStartRecordCallBack", "close");
            }
            VoiceUtil.encodeVoiceFile(savedPath,"");
        }

        @Override
        public void onAsrOnlineNluResult(String nluResult) {
        }

        @Override
        public void onAsrLongFinish() {
        }

        @Override
        public void onAsrVolume(int volumePercent, int volume) {
        }

        @Override
        public void onAsrAudio(byte[] data, int offset, int length) {
        }

        @Override
        public void onAsrReady() {
        }

        @Override
        public void onAsrBegin() {
        }

        @Override
        public void onAsrEnd() {
        }

        @Override
        public void onAsrExit() {
        }

        @Override
        public void onOfflineLoaded() {
        }

        @Override
        public void onOfflineUnLoaded() {
        }

    }

}
