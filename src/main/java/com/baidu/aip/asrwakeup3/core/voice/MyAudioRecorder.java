/*
 * Records microphone audio as raw 16 kHz mono 16-bit PCM into a file on a background thread, and
 * passes that file to VoiceUtil for encoding when stopped. startRecording prepares the buffer, the
 * AudioRecord and the output stream, then starts the thread that runs run(). stopRecording clears
 * the isRecording flag that the loop polls.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.lanvarex.u3d.UnityMessageSender;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyAudioRecorder implements Runnable {
    /**
     * Set true by startRecording before it starts the thread, so a stop that comes before the
     * thread runs is not overwritten; cleared by stopRecording or by a read error.
     */
    private volatile boolean isRecording = false;
    private int audioBufSize = 0;
    private byte samples[];
    String LOG = "Recorder ";
    //录音录制来源
    public static final int AUDIO_RESOURCE = MediaRecorder.AudioSource.MIC;
    //采样率
    public static final int SAMPLERATE = 16000;
    //设置单通道（MONO）
    public static final int RECORDER_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    //量化的精度
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audioRecord;

    private int bufferRead = 0;

    FileOutputStream os;
    private String targetPath;
    private Thread recordThread;


    public void startRecording(String path) {
        targetPath = path;
        audioBufSize = AudioRecord.getMinBufferSize(SAMPLERATE, RECORDER_CHANNEL_CONFIG, AUDIO_FORMAT);
        // On an unsupported rate or format nothing is allocated and no thread starts.
        if (audioBufSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(LOG, "audioBufSize error");
            return;
        }
        samples = new byte[audioBufSize];
        // run releases and nulls the recorder when each session ends, so every new session builds
        // a fresh one here.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(AUDIO_RESOURCE, SAMPLERATE, RECORDER_CHANNEL_CONFIG,
                    AUDIO_FORMAT, audioBufSize);
        }

        try {
            os = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Without a stream there is nothing to record into: the recorder is released and the
            // game is told "close", as on a read error.
            audioRecord.release();
            audioRecord = null;
            UnityMessageSender.sendToGame("OnRealStartRecordCallBack", "close");
            return;
        }
        isRecording = true;
        recordThread = new Thread(this);
        recordThread.start();

    }

    /**
     * Clearing the flag lets the loop exit after its current read; the encode then runs on the
     * caller's thread against the file at targetPath.
     */
    public void stopRecording() {
        isRecording   = false;
        // Nothing to encode when no recording was started, or it was already stopped (VoiceManager
        // stops before its denied dialog).
        if (recordThread != null) {
            // Waits for the loop to end its last read and close the stream, so the whole file is
            // encoded.
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
            VoiceUtil.encodeVoiceFile(targetPath,"");
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void run() {
        audioRecord.startRecording();
        // Each pass blocks in read until data is available, then appends it to the output stream.
        while (isRecording) {
            bufferRead = audioRecord.read(samples, 0, audioBufSize);
            // A read error ends the session and tells the game "close" on the same callback
            // VoiceManager uses to report a start.
            if (bufferRead >= 0) {
                try {
                    os.write(samples, 0, bufferRead);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                isRecording = false;
                UnityMessageSender.sendToGame("OnRealStartRecordCallBack", "close");
            }
        }
        // The recorder is stopped and released after the loop, and the field is nulled so the next
        // startRecording creates a new one.
        audioRecord.stop();
        audioRecord.release();// 释放资源
        audioRecord = null;
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
