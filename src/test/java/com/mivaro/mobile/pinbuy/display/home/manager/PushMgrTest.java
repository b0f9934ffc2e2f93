/*
 * Drives push handling end to end under Robolectric. The app's push setup runs, two push
 * broadcasts go to the app's own package, and the test checks that the notification click starts
 * InitialActivity carrying the click's user data. The static receiver field is cleared after each
 * test because static state outlives the per-test Application.
 */
package com.mivaro.mobile.pinbuy.display.home.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalnolia.umeng.lib.YXPushManager;
import com.mivaro.mobile.pinbuy.host.InitialActivity;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMgrTest {

    @After
    public void tearDown() {
        YXPushManager.mMZPushMessageReceiver = null;
    }

    /**
     * Extras come as key, value pairs: ("title", "t", "message", data) puts two extras, and an odd
     * count throws ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private static void send(Application app, String action, String... extras) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Runs the main looper's queued work so the broadcast reaches its receivers before the
        // caller looks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedMeizuNotificationOpensTheAppOnItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start sets up push
        InitApplication.initYXsdk();
        String userData = "{\"adId\":\"http://localhost/p.html\",\"adTypeCode\":\"1002\"}";
        send(app, "com.meizu.cloud.pushsdk.action.MESSAGE", "message", "{\"a\":1}");
        send(app, "com.meizu.cloud.pushsdk.action.NOTIFICATION_CLICKED", "title", "t", "message", userData);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isMsgFromJalnolia", false));
        // The user data must arrive exactly as it was sent in the click's message extra.
        assertEquals(userData, opened.getStringExtra("userData"));
    }
}
