/*
 * Streams accelerometer and gyroscope readings to the game through UnityMessageSender while they
 * are open. mOpenTypes remembers requested types across pause, so resume registers each again, and
 * openSensor registers at once only when not paused. I_init must run first, since every method
 * uses mSensorManager. Other sensor types can be opened, but onSensorChanged drops their events.
 */
package com.lanvarex.u3d.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.sdk.api.ISensorApi;
import com.lanvarex.u3d.sdk.api.NativeApiName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 加速度计 / 陀螺仪: 每次读数以 {"x":..,"y":..,"z":..} 发给游戏。
 * pause 注销全部监听但记住已打开的类型, resume 重新注册。
 */
public class SensorHelper implements ISensorApi, SensorEventListener {

    private SensorManager mSensorManager;
    // 已打开的传感器类型 (Sensor.TYPE_*)
    private final Set<Integer> mOpenTypes = new HashSet<>();
    /**
     * True between pause and resume; openSensor checks it so a sensor opened while paused waits
     * for resume.
     */
    private boolean mPaused = false;

    @Override
    public void I_init(Activity activity) {
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void resume() {
        mPaused = false;
        for (int type : mOpenTypes) {
            register(type);
        }
    }

    @Override
    public void pause() {
        mPaused = true;
        // Removes this listener from every sensor at once, but mOpenTypes is left intact for
        // resume.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void openSensor(int sensorType) {
        // 设备没有该传感器时什么也不做
        if (mSensorManager.getDefaultSensor(sensorType) == null) {
            return;
        }
        // A Set keeps one entry per type, so opening the same type twice is stored once.
        mOpenTypes.add(sensorType);
        if (!mPaused) {
            register(sensorType);
        }
    }

    @Override
    public void closeSensor(int sensorType) {
        // Closing while paused only drops the type from the set, so resume will not restore it.
        mOpenTypes.remove(sensorType);
        Sensor sensor = mSensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            mSensorManager.unregisterListener(this, sensor);
        }
    }

    private void register(int sensorType) {
        // SENSOR_DELAY_GAME sets the sampling rate; readings are forwarded one message per event
        // with no throttling.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String method;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            method = NativeApiName.OnAccelerometerCallBack;
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            method = NativeApiName.OnGyroscopeCallBack;
        } else {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // For both sensor types values[0], values[1] and values[2] are the x, y and z axes.
            json.put("x", event.values[0]);
            json.put("y", event.values[1]);
            json.put("z", event.values[2]);
            UnityMessageSender.sendToGame(method, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
