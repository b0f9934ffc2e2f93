/*
 * Checks that ShakeApiForJS listens to the accelerometer and reports a shake to the page through
 * the web view's JavaScript callback. The test registers a shadow accelerometer and wraps a
 * SuningWebView in a CallbackContext with id cb9. It then feeds sensor events by hand. A reading
 * near rest must not call the page, a strong one must load a javascript: URL naming cb9, and
 * stopShake must unregister the listener.
 */
package com.mivaro.mobile.ucwv.utils.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeApiForJSTest {

    private Sensor accelerometer;

    private SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build();
    }

    @Test
    public void aShakeIsReportedToThePageUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        // The sensor is added to the shadow manager before startShake, so the listener has an
        // accelerometer to register on.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensorManager.addSensor(accelerometer);
        SuningWebView webView = new SuningWebView(activity);
        // The first child of SuningWebView is the platform WebView, and its last loaded URL
        // records what was sent to the page.
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) webView).getChildAt(0);
        ShakeApiForJS shake = new ShakeApiForJS(activity, new CallbackContext("cb9", webView));

        shake.startShake();
        // The values 0.5, 0.3 and 9.8 are about gravity alone on z, a device lying still. Idling
        // the main looper lets any posted callback run before the check.
        shadowSensorManager.sendSensorEventToListeners(event(0.5f, 0.3f, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(String.valueOf(shadowOf(engine).getLastLoadedUrl()).contains("cb9"));

        // An x of 18 and a y of 6 on top of gravity are far above rest, so this reading must count
        // as a shake.
        shadowSensorManager.sendSensorEventToListeners(event(18f, 6f, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:" + SuningWebView.JS_CALLBACK_NAME + "(\"cb9\",1,\"shake\",true)",
                shadowOf(engine).getLastLoadedUrl());

        // The shake object itself is registered as the sensor listener, so stopShake removes
        // exactly that registration.
        assertTrue(shadowSensorManager.hasListener(shake));
        shake.stopShake();
        assertFalse(shadowSensorManager.hasListener(shake));
    }
}
