/*
 * Stand-in for the speech-recognition SDK's chained listener (outside code, not part of this
 * project): forwards each callback to every listener added, in the order they were added.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;

import java.util.ArrayList;
import java.util.List;

public class ChainRecogListener implements IRecogListener {

    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAsrReady() {
        for (IRecogListener listener : listeners) {
            listener.onAsrReady();
        }
    }

    @Override
    public void onAsrBegin() {
        for (IRecogListener listener : listeners) {
            listener.onAsrBegin();
        }
    }

    @Override
    public void onAsrEnd() {
        for (IRecogListener listener : listeners) {
            listener.onAsrEnd();
        }
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
        for (IRecogListener listener : listeners) {
            listener.onAsrPartialResult(results, recogResult);
        }
    }

    @Override
    public void onAsrOnlineNluResult(String nluResult) {
        for (IRecogListener listener : listeners) {
            listener.onAsrOnlineNluResult(nluResult);
        }
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinalResult(results, recogResult);
        }
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinish(recogResult);
        }
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinishError(errorCode, subErrorCode, descMessage, recogResult);
        }
    }

    @Override
    public void onAsrLongFinish() {
        for (IRecogListener listener : listeners) {
            listener.onAsrLongFinish();
        }
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        for (IRecogListener listener : listeners) {
            listener.onAsrVolume(volumePercent, volume);
        }
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
        for (IRecogListener listener : listeners) {
            listener.onAsrAudio(data, offset, length);
        }
    }

    @Override
    public void onAsrExit() {
        for (IRecogListener listener : listeners) {
            listener.onAsrExit();
        }
    }

    @Override
    public void onOfflineLoaded() {
        for (IRecogListener listener : listeners) {
            listener.onOfflineLoaded();
        }
    }

    @Override
    public void onOfflineUnLoaded() {
        for (IRecogListener listener : listeners) {
            listener.onOfflineUnLoaded();
        }
    }
}
