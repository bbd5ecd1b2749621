/*
 * Tests the recording and playback paths of the voice code through BaseActivity.sdkApi, using
 * Robolectric's shadow AudioRecord and AudioTrack in place of a real device. The microphone source
 * and audio-data listeners are scripted to hand out full buffers or to block on the shared release
 * latch, so each test decides exactly when the worker thread moves on. Each test follows the same
 * order: start an operation, wait for the worker, stop or release it, then join the thread. It
 * then checks the messages that reached the game, the raw PCM file, and the encoded copy written
 * beside it.
 */
package com.baidu.aip.asrwakeup3.core.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;
import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.GameTestBase;
import com.lanvarex.u3d.utils.LanguageUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

public class VoiceManagerTest extends GameTestBase {

    /**
     * Extra key under which the permission-request intent carries the requested permission names;
     * the test reads it from the outgoing intent and echoes it back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Shared by the scripted microphone and audio listeners: they block on it, and the test counts
     * it down to let a blocked worker finish.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counts every read of the scripted microphone, so a test can tell how many buffers the
     * recorder has asked for.
     */
    private final AtomicInteger reads = new AtomicInteger();
    /**
     * Holds the last thread seen reading the microphone or writing audio, so the test can join it
     * before checking files and messages.
     */
    private final AtomicReference<Thread> worker = new AtomicReference<>();

    /** A microphone giving `buffers` full buffers (bytes of 1), then, once released, nothing. */
    private void microphone(final int buffers) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                worker.set(Thread.currentThread());
                // The first `buffers` reads succeed; any later read waits on release for up to 10
                // s and then returns 0, so the recorder gets no more data.
                if (reads.incrementAndGet() > buffers) {
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    return 0;
                }
                Arrays.fill(data, offset, offset + size, (byte) 1);
                return size;
            }
        });
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 s in all, then asserts, so a condition that never
     * comes true fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> messages() {
        List<String> list = toGame();
        // remove(Object) drops only the first "OnInit()", the one sent when the activity launched.
        list.remove("OnInit()");
        return list;
    }

    private String path() {
        // The recorder writes raw PCM to this path, and the encoded copy goes to this path plus
        // "gy".
        return new File(activity.getCacheDir(), "voice").getPath();
    }

    @Test
    public void recordWritesPcmEncodesItAndReportsWholeSeconds() throws Exception {
        microphone(9); // 9 x 8000 bytes = 2.25 s of 16 kHz 16-bit PCM
        BaseActivity.sdkApi.startRecord(path(), false);
        // A tenth read means all nine buffers were delivered and the reader is now blocked;
        // counting down release lets that read return 0 before the stop.
        waitFor(() -> reads.get() > 9);
        release.countDown();
        BaseActivity.sdkApi.stopRecord();
        // Joining the worker ensures both files are written before their lengths are read.
        worker.get().join(10000);
        // 72000 bytes at 32000 bytes per second gives 2.25 s, which is reported as the whole
        // number +2.
        assertEquals(Arrays.asList("OnRealStartRecordCallBack()", "OnStartRecordCallBack(+2)"), messages());
        assertTrue(new File(path()).length() >= 72000);
        byte[] encoded = Files.readAllBytes(new File(path() + "gy").toPath());
        assertTrue(encoded.length >= 72000 && encoded[0] == 1 && encoded[71999] == 1);
    }

    @Test
    public void deniedRecordAsksTheFirstTimeThenShowsTheDialog() {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // With no requested permissions listed for the package, RECORD_AUDIO counts as not
        // granted.
        info.requestedPermissions = new String[0];
        // Drains any activity-for-result started during launch, so the next one fetched is the
        // record permission request.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        BaseActivity.sdkApi.startRecord(path(), false);
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.intent.getStringArrayExtra(NAMES));
        // The result reports -1 for RECORD_AUDIO, the denied value.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(NAMES, new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // On the second attempt, the code must skip the system request and go straight to the
        // refusal dialog.
        BaseActivity.sdkApi.startRecord(path(), false);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(LanguageUtil.getString("permission_refuse_desc_str"), shadowOf(dialog).getMessage().toString());
        // Each denied attempt reports close once and never reports a length in seconds.
        assertEquals(Arrays.asList("OnRealStartRecordCallBack(close)", "OnRealStartRecordCallBack(close)"), messages());
        assertFalse(new File(path()).exists());
    }

    @Test
    public void recognisedRecordReportsTextOrSecondsAndCloseOnlyForErrorsOtherThanNoMatch() throws Exception {
        microphone(9);
        // Releasing before the start makes every read after the ninth return 0 at once, so the raw
        // file holds exactly nine buffers.
        release.countDown();
        BaseActivity.sdkApi.startRecord(path(), true);
        waitFor(() -> reads.get() > 9);
        BaseActivity.sdkApi.stopRecord(); // the stand-in recogniser answers error 7, no match
        assertEquals(72000, new File(path()).length());
        // Looks up the listener field on the recogniser's runtime class so results and errors can
        // be delivered directly.
        Field field = VoiceSdkRecorder.getInstance().myRecognizer.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        IRecogListener listener = (IRecogListener) field.get(VoiceSdkRecorder.getInstance().myRecognizer);
        // A final result puts the recognised text before the seconds, giving "hello+2".
        listener.onAsrFinalResult(new String[]{"hello"}, new RecogResult());
        // Error 2 sends close and then the seconds, while the earlier no-match answer sent only
        // "+2".
        listener.onAsrFinishError(2, 0, "network", new RecogResult());
        assertEquals(Arrays.asList("OnRealStartRecordCallBack()", "OnStartRecordCallBack(+2)",
                "OnStartRecordCallBack(hello+2)",
                "OnRealStartRecordCallBack(close)", "OnStartRecordCallBack(+2)"), messages());
    }

    @Test
    public void playbackWritesTheWholeClipInChunksThenReportsStop() throws Exception {
        byte[] clip = new byte[7000]; // longer than one 2400-byte chunk
        for (int i = 0; i < clip.length; i++) {
            clip[i] = (byte) i;
        }
        File file = new File(activity.getCacheDir(), "clip");
        Files.write(file.toPath(), clip);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Each AudioTrack write reaches this listener; 7000 bytes come as chunks of 2400, 2400 and
        // 2200, and joined together they must equal the clip.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        BaseActivity.sdkApi.startPlayRecord(file.getPath());
        waitFor(() -> messages().contains("OnStopPlayRecordCallBack()"));
        assertEquals(Arrays.asList("OnStartPlayRecordCallBack()", "OnStopPlayRecordCallBack()"), messages());
        assertArrayEquals(clip, played.toByteArray());
    }

    @Test
    public void stopPlayRecordStopsAPlayingClipOnce() throws Exception {
        File file = new File(activity.getCacheDir(), "clip");
        Files.write(file.toPath(), new byte[7000]);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            worker.set(Thread.currentThread()); // the player waits in its first write until stopped
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        BaseActivity.sdkApi.startPlayRecord(file.getPath());
        waitFor(() -> worker.get() != null);
        // The stop arrives while the player thread is still inside its first write; release is
        // counted down only afterwards.
        BaseActivity.sdkApi.stopPlayRecord();
        release.countDown();
        worker.get().join(10000);
        assertFalse(worker.get().isAlive());
        // Stopping a clip that was already stopping still yields a single stop callback.
        assertEquals(Arrays.asList("OnStartPlayRecordCallBack()", "OnStopPlayRecordCallBack()"), messages());
    }

    @Test
    public void stopDuringAReadEncodesTheBufferThatReadBrings() throws Exception {
        // Captured so the scripted read can tell when the test thread is WAITING inside
        // stopRecord.
        final Thread game = Thread.currentThread();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                worker.set(Thread.currentThread());
                int read = reads.incrementAndGet();
                // Reads after the eighth deliver nothing, so at most eight buffers can be
                // recorded.
                if (read > 8) {
                    return 0;
                }
                // The 8th read is still under way when the game stops; it ends once the stop waits
                // for it or has returned.
                for (int i = 0; read == 8 && i < 1000 && game.getState() != Thread.State.WAITING; i++) {
                    try {
                        if (release.await(10, TimeUnit.MILLISECONDS)) {
                            break;
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                Arrays.fill(data, offset, offset + size, (byte) 1);
                return size;
            }
        });
        BaseActivity.sdkApi.startRecord(path(), false);
        // Waits until the eighth read has begun, then stops while it is still under way.
        waitFor(() -> reads.get() == 8);
        BaseActivity.sdkApi.stopRecord();
        release.countDown();
        worker.get().join(10000);
        // 8 x 8000 bytes are 2 s; without the 8th buffer, 56000 bytes are 1 s
        assertEquals(Arrays.asList("OnRealStartRecordCallBack()", "OnStartRecordCallBack(+2)"), messages());
        // The encoded file is 64001 bytes, one more than the 64000 raw bytes of eight buffers, so
        // the eighth buffer was encoded.
        assertEquals(64001, new File(path() + "gy").length());
    }

    @Test
    public void stopRightAfterStartEndsTheRecording() throws Exception {
        // With no buffers and release already counted down, every read returns 0 at once.
        microphone(0);
        release.countDown();
        BaseActivity.sdkApi.startRecord(path(), false);
        BaseActivity.sdkApi.stopRecord();
        int read = reads.get();
        Thread.sleep(200);
        // An unchanged read count 200 ms later shows the reader had stopped by the time stopRecord
        // returned.
        assertEquals(read, reads.get());
        // No audio was captured, so the reported length is +0.
        assertEquals(Arrays.asList("OnRealStartRecordCallBack()", "OnStartRecordCallBack(+0)"), messages());
    }

    @Test
    public void recordToAPathThatCannotBeOpenedReportsClose() throws Exception {
        microphone(9);
        release.countDown();
        // The parent directory "none" does not exist, so the output file cannot be opened.
        BaseActivity.sdkApi.startRecord(new File(activity.getCacheDir(), "none/voice").getPath(), false);
        BaseActivity.sdkApi.stopRecord();
        // Opening fails after the real-start callback, so close follows it and no seconds are
        // reported.
        assertEquals(Arrays.asList("OnRealStartRecordCallBack()", "OnRealStartRecordCallBack(close)"), messages());
    }

    @Test
    public void deniedRecordAfterARecordingReportsNoRecordingAgain() throws Exception {
        microphone(9);
        release.countDown();
        BaseActivity.sdkApi.startRecord(path(), false);
        waitFor(() -> reads.get() > 9);
        BaseActivity.sdkApi.stopRecord();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = new String[0];
        // With the permission missing and the stored ask_audio_permission value set to 1, the next
        // attempt must report only close and must not repeat the earlier "+2".
        activity.getSharedPreferences("audio", Context.MODE_PRIVATE).edit().putInt("ask_audio_permission", 1).commit();
        BaseActivity.sdkApi.startRecord(path() + "2", false);
        idle();
        assertEquals(Arrays.asList("OnRealStartRecordCallBack()", "OnStartRecordCallBack(+2)",
                "OnRealStartRecordCallBack(close)"), messages());
    }

    @Test
    public void playingAnotherClipStopsTheFirstThenPlaysTheSecondWhole() throws Exception {
        // Captured so the first clip's first write can see when the test thread is WAITING while
        // switching clips.
        final Thread game = Thread.currentThread();
        byte[] first = new byte[7000];
        byte[] second = new byte[7000];
        Arrays.fill(first, (byte) 1);
        Arrays.fill(second, (byte) 2);
        File a = new File(activity.getCacheDir(), "a");
        File b = new File(activity.getCacheDir(), "b");
        Files.write(a.toPath(), first);
        Files.write(b.toPath(), second);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Records how many bytes of the first clip were written before it was stopped.
        AtomicInteger firstWrite = new AtomicInteger();
        AtomicBoolean secondPlays = new AtomicBoolean();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // Writes come from more than one player thread, so access to the shared stream is
            // serialised.
            synchronized (played) {
                played.write(data, 0, data.length);
            }
            // The first thread to write owns the first clip; its first write stalls until the game
            // waits or the second clip starts.
            if (worker.compareAndSet(null, Thread.currentThread())) {
                // The first clip's first write lasts until the game waits for it or the second clip plays.
                firstWrite.set(data.length);
                for (int i = 0; i < 1000 && game.getState() != Thread.State.WAITING && !secondPlays.get(); i++) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                    }
                }
            } else if (worker.get() != Thread.currentThread()) {
                secondPlays.set(true);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }
        });
        BaseActivity.sdkApi.startPlayRecord(a.getPath());
        waitFor(() -> worker.get() != null);
        // Starting the second clip while the first is stalled mid-write must stop the first before
        // playing the second.
        BaseActivity.sdkApi.startPlayRecord(b.getPath());
        waitFor(() -> messages().size() == 4);
        assertEquals(Arrays.asList("OnStartPlayRecordCallBack()", "OnStopPlayRecordCallBack()",
                "OnStartPlayRecordCallBack()", "OnStopPlayRecordCallBack()"), messages());
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Only the first clip's first chunk plays, followed by the whole second clip.
        expected.write(first, 0, firstWrite.get());
        expected.write(second);
        synchronized (played) {
            assertArrayEquals(expected.toByteArray(), played.toByteArray());
        }
    }

    @Test
    public void stopPlayRightAfterStartPlaysNothing() throws Exception {
        File file = new File(activity.getCacheDir(), "clip");
        Files.write(file.toPath(), new byte[7000]);
        AtomicInteger written = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.addAndGet(data.length));
        BaseActivity.sdkApi.startPlayRecord(file.getPath());
        Field field = VoicePlayer.class.getDeclaredField("playThread");
        field.setAccessible(true);
        // The static playThread is read right after the start and before the stop, so it is the
        // thread started for this clip.
        Thread thread = (Thread) field.get(null);
        BaseActivity.sdkApi.stopPlayRecord();
        thread.join(10000);
        // Stopping before the player's first write means no bytes reach AudioTrack.
        assertEquals(0, written.get());
    }
}
