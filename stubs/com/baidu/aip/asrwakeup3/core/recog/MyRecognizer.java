/*
 * Stand-in for the speech-recognition SDK's recognizer (a cloud service; outside code, not part of
 * this project). Between start and stop it records 16 kHz mono 16-bit PCM from the microphone into
 * the params' "outfile" on a background thread, as the service does. Nothing here recognises
 * speech, so stop ends the recording and then reports no match: onAsrFinishError with error code
 * 7, called directly on the thread that called stop. cancel and release stop without a result.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class MyRecognizer {

    private static final String TAG = "MyRecognizer";
    private static final int SAMPLE_RATE = 16000;
    /** 无匹配结果 */
    private static final int ERROR_NO_MATCH = 7;

    private final IRecogListener listener;
    private volatile boolean recording = false;
    private Thread recordThread;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        final String outfile = (String) params.get("outfile");
        recording = true;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(outfile);
            }
        });
        recordThread.start();
    }

    public void stop() {
        if (endRecording()) {
            listener.onAsrFinishError(ERROR_NO_MATCH, 0, "no match", new RecogResult());
        }
    }

    public void cancel() {
        endRecording();
    }

    public void release() {
        endRecording();
    }

    /** Ends the recording thread and waits for it; false when no recording was running. */
    private boolean endRecording() {
        Thread thread = recordThread;
        if (thread == null) {
            return false;
        }
        recording = false;
        recordThread = null;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    private void record(String outfile) {
        AudioRecord audioRecord = null;
        FileOutputStream os = null;
        try {
            int bufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            os = new FileOutputStream(outfile);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufSize);
            audioRecord.startRecording();
            byte[] buf = new byte[bufSize];
            while (recording) {
                int read = audioRecord.read(buf, 0, buf.length);
                if (read < 0) {
                    Log.e(TAG, "read error " + read);
                    break;
                }
                os.write(buf, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e(TAG, "close failed", e);
                }
            }
        }
    }
}
