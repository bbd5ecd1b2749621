/*
 * Checks that sensors opened through BaseActivity.sdkApi pass each reading to the game as a
 * callback message with x, y and z, but only while the activity is resumed. Before each test only
 * the accelerometer is registered with the shadow SensorManager; readings sends one event per
 * sensor straight to the registered listeners and returns what reached the game.
 */
package com.lanvarex.u3d.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.GameTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Arrays;
import java.util.Collections;

public class SensorHelperTest extends GameTestBase {

    /**
     * Expected messages for the values readings sends; whole values appear without a fraction, as
     * -2, 0 and -3.
     */
    private static final String ACCEL = "OnAccelerometerCallBack({\"x\":1.5,\"y\":-2,\"z\":9.75})";
    private static final String GYRO = "OnGyroscopeCallBack({\"x\":0.25,\"y\":0,\"z\":-3})";

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor gyroscope;

    @Before
    public void addSensors() {
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(accelerometer);
    }

    /** Both sensors report once; returns what reached the game. */
    private Object readings() {
        ShadowLog.clear();
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{1.5f, -2f, 9.75f}).build(), accelerometer);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, new float[]{0.25f, 0f, -3f}).build(), gyroscope);
        return toGame();
    }

    @Test
    public void openSensorsReportXyzWhileOpenAndResumed() {
        sensors.addSensor(gyroscope);
        // With the gyroscope registered but no sensor opened, neither event reaches the game.
        assertEquals(Collections.emptyList(), readings());

        BaseActivity.sdkApi.openSensor(Sensor.TYPE_ACCELEROMETER);
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_GYROSCOPE);
        assertEquals(Arrays.asList(ACCEL, GYRO), readings());
        // Pausing stops both readings and resuming brings them back, in the order the events were
        // sent.
        controller.pause();
        assertEquals(Collections.emptyList(), readings());
        controller.resume();
        assertEquals(Arrays.asList(ACCEL, GYRO), readings());

        BaseActivity.sdkApi.closeSensor(Sensor.TYPE_ACCELEROMETER);
        assertEquals(Collections.singletonList(GYRO), readings());
        // A pause and resume cycle doesn't reopen the closed accelerometer.
        controller.pause();
        controller.resume();
        assertEquals(Collections.singletonList(GYRO), readings());
    }

    @Test
    public void sensorOpenedWhilePausedStartsOnResume() {
        controller.pause();
        // Opening while paused produces nothing until the activity resumes.
        BaseActivity.sdkApi.openSensor(Sensor.TYPE_ACCELEROMETER);
        assertEquals(Collections.emptyList(), readings());
        controller.resume();
        assertEquals(Collections.singletonList(ACCEL), readings());
    }
}
