/*
 * Plays an encoded recording. A background thread reads the whole file, decodes it with
 * VoiceProcessor into 16 kHz mono 16-bit PCM and streams it through an AudioTrack in chunks. All
 * state is static, so one clip plays at a time. playThread serves as the busy marker and isPlaying
 * as the stop signal, which both the loop and stopPlay change. The game gets
 * OnStartPlayRecordCallBack when the thread is launched and OnStopPlayRecordCallBack when playback
 * ends or is stopped.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.lanvarex.u3d.UnityMessageSender;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayer {

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;//16位
    private static final int SAMPLE_RATE = 16000;//16kHz
    private static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;//播放音乐流
    private static final int TRACK_MODE = AudioTrack.MODE_STREAM;//流模式

    private static volatile boolean isPlaying = false;//是否正在播放

    private static AudioTrack audioTrack;//播放器
    private static Thread playThread;//播放线程

    /**
     * 开始播放
     *
     * @param filePath 待播放的文件路径
     */
    public static void startPlay(final String filePath) {
        Log.e("VoicePlayer startPlay", "");
        // A request made while a thread exists is dropped, not queued, so callers must stop first.
        if (playThread != null) {
            //正在播放中
            return;
        }
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    //获取最小缓存区
                    int minBufSize = AudioTrack.getMinBufferSize(
                            SAMPLE_RATE,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AUDIO_FORMAT);

                    //设置步长
                    int mBestSize = ((minBufSize * 2) / 800 + 1) * 800;
                    Log.e("VoicePlayer minBufSize", String.valueOf(minBufSize));
                    Log.e("VoicePlayer mBestSize", String.valueOf(mBestSize));

                    audioTrack = new AudioTrack(
                            STREAM_TYPE,
                            SAMPLE_RATE,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AUDIO_FORMAT,
                            minBufSize,
                            TRACK_MODE);
                    //设置最大声量，和麦克里面有区别
                    audioTrack.setStereoVolume(1.0f, 1.0f);

                    //创建用于存储原始数据的byte[]
                    File myFile = new File(filePath);
                    FileInputStream fin = new FileInputStream(myFile);
                    // The whole file is loaded into one array before decoding.
                    byte[] rawData = new byte[(int) myFile.length()];
                    fin.read(rawData, 0, (int) myFile.length());
                    fin.close();

                    //调用jni解码返回pcm音频数据
                    byte[] decodePcm = VoiceProcessor.decode(20, 1, rawData);

                    //修正播放片段大小，不超过解码数据长度
                    int tempsize = mBestSize;
                    // mBestSize doubles the minimum buffer and rounds up to the next multiple of
                    // 800, always adding at least 800. For example, 1280 gives 2560/800=3, so
                    // 4*800=3200, and 1600 gives exactly 4, which still becomes 5*800=4000. The
                    // chunk is then capped at the decoded length, so a short clip is written in
                    // one piece.
                    if (tempsize > decodePcm.length) {
                        tempsize = decodePcm.length;
                    }
                    //起始位置
                    int offset = 0;

                    boolean isStart = false;
                    while (isPlaying) {
                        // With 7000 decoded bytes and chunks of 3200, writes start at offsets 0
                        // and 3200; at 6400, 6400+3200 reaches the end, so the last chunk is 600
                        // bytes and the loop stops. Empty PCM gives a zero-length write and stops
                        // at once.
                        if (tempsize + offset >= decodePcm.length) {
                            //最后一段音频
                            isPlaying = false;
                            tempsize = decodePcm.length - offset;
                        }
                        int ret = audioTrack.write(decodePcm, offset, tempsize);
                        // play starts only after the first write, so the track already has data
                        // queued when playback begins.
                        if (!isStart) {
                            //开始播放
                            audioTrack.play();
                            isStart = true;
                        }
                        // A write error leaves the loop early, and the teardown below still runs.
                        if (AudioTrack.ERROR_INVALID_OPERATION == ret) {
                            break;
                        }
                        //移动偏移量
                        offset += tempsize;
                    }

                    try {
                        // Waits half a second after the last write before the track is torn down.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // If stopPlay already released the track, it also sent the stop callback, so
                    // skipping here avoids a second release and a second callback.
                    if (audioTrack != null) {
                        audioTrack.stop();
                        audioTrack.release();
                        audioTrack = null;
                        playThread = null;
                        UnityMessageSender.sendToGame("OnStopPlayRecordCallBack");

                    }
                } catch (Throwable e) {
                    // Any failure, such as a missing file, ends playback: the track is released
                    // and the busy marker cleared, and the stop callback sent if stopPlay has not.
                    isPlaying = false;
                    if (audioTrack != null) {
                        audioTrack.stop();
                        audioTrack.release();
                        audioTrack = null;
                        playThread = null;
                        UnityMessageSender.sendToGame("OnStopPlayRecordCallBack");
                    }
                }
            }
        });
        // Set before the thread starts, so a stop that comes before the thread runs is not
        // overwritten.
        isPlaying = true;//设定正在播放
        playThread.start();
        UnityMessageSender.sendToGame("OnStartPlayRecordCallBack", "");
    }

    /**
     * 结束播放
     */
    public static void stopPlay() {
        // Clearing isPlaying first makes the loop exit at its next check. The track and thread
        // fields are cleared only if a track exists, and the stop callback is sent either way.
        isPlaying = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
            playThread.interrupt();
            // Waits for the thread to end, so it cannot go on to write to or release the track of a
            // clip started next.
            try {
                playThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            playThread = null;
        }
        UnityMessageSender.sendToGame("OnStopPlayRecordCallBack");
    }

    /**
     * 返回是否正在播放
     */
    public static boolean getIsPlaying(){
        return isPlaying;
    }
}
