/*
 * Feeds touch events to the detect handler and reads back the recorded gesture points. It then has
 * the device report posted to a local server and checks its form body. The MockWebServer rule
 * starts the server before the test and shuts it down after.
 */
package com.mivaro.detect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DetectTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void touchesAreRecordedAndSentWithTheDeviceInfo() throws Exception {
        DetectHandler handler = new DetectHandler(RuntimeEnvironment.getApplication());
        long now = SystemClock.uptimeMillis();
        handler.invoke(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
        handler.invoke(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_CANCEL, 12f, 34f, 0));
        handler.invoke(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 56f, 78f, 0));
        // Points are read from the end of the array; the last two being UP then DOWN shows the
        // CANCEL between them was not recorded.
        JSONArray points = new JSONArray(GestureUtils.getParam());
        assertEquals(MotionEvent.ACTION_UP, points.getJSONObject(points.length() - 1).getInt("a"));
        assertEquals(MotionEvent.ACTION_DOWN, points.getJSONObject(points.length() - 2).getInt("a"));

        server.enqueue(new MockResponse());
        Detect.sendDeviceInfo(RuntimeEnvironment.getApplication(), server.url("/detect/device.do").toString());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The body is form-encoded, so it is URL-decoded before the checks; "x":56 is the UP
        // point's x, showing the touch data travels with the device info.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("packageName=" + RuntimeEnvironment.getApplication().getPackageName()));
        assertTrue(body, body.contains("\"x\":56"));
    }
}
