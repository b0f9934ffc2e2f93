/*
 * Listens to the accelerometer between startShake and stopShake. For each strong enough shake, it
 * sends an OK result "shake" to the page's callback. onSensorChanged filters each reading twice:
 * first by how far the summed absolute axis values rise above gravity, then by the time since the
 * last reported shake, kept in mLastShakeTime.
 */
package com.mivaro.mobile.ucwv.utils.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.PluginResult;

/**
 * 页面js的摇一摇：摇动手机时回调页面，直到stopShake
 */
public class ShakeApiForJS implements SensorEventListener {

    /**
     * 三轴加速度之和超过该值(m/s²)算一次摇动
     */
    private static final float SHAKE_THRESHOLD = 15f;

    /**
     * 两次回调的最小间隔，一次摇动只回调一次
     */
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final SensorManager mSensorManager;

    private final CallbackContext mCallbackContext;

    /**
     * Wall-clock time of the last reported shake. Because it starts at 0, the first strong reading
     * is reported at once.
     */
    private long mLastShakeTime;

    public ShakeApiForJS(Context context, CallbackContext callbackContext) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mCallbackContext = callbackContext;
    }

    public void startShake() {
        // With no sensor service or no accelerometer, nothing registers and the page never gets a
        // result.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopShake() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        // 静止时约为重力加速度，减去后才是摇动
        if (x + y + z - SensorManager.GRAVITY_EARTH < SHAKE_THRESHOLD) {
            // Example: a phone lying flat at rest gives about 0+0+9.81-9.81, near 0, which is
            // below 15 and ignored. A reading of 10+12+8 gives about 20.2 and counts.
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mLastShakeTime < SHAKE_INTERVAL_MS) {
            // A shake under a second after the last reported one is dropped without moving
            // mLastShakeTime.
            return;
        }
        mLastShakeTime = now;
        PluginResult result = new PluginResult(PluginResult.Status.OK, "shake");
        // The callback is kept open so each later shake can be sent to it as well.
        result.setKeepCallback(true);
        mCallbackContext.sendPluginResult(result);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
