package com.lanvarex.u3d.nativeapi;

/**
 * <br>类描述: 检测结果回调
 */
public interface EmulatorCheckCallback {

    /**
     * 通过回调获取检测结果
     *
     * @param emulatorStatus
     */
    void findEmulator(final String emulatorStatus);
}
