/*
 * Sends the push broadcasts the app declares a receiver for and checks which callbacks on the
 * manager's static receivers they reach. Each callback appends a tagged string to one list, so
 * both the order and the content of calls can be asserted. The static fields are cleared after
 * each test so a receiver does not carry into the next.
 */
package com.jalnolia.umeng.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YXPushMZReceiverTest {

    /**
     * Implements both receiver interfaces so one list records registration results and messages in
     * call order.
     */
    static class Results implements YXPushRegisterResultReceiver, YXPushMZMessageReceiver {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPushRegisterSuccess(String deviceToken) {
            events.add("registered:" + deviceToken);
        }

        @Override
        public void onPushRegisterFailure(String errorCode, String errorMsg) {
            events.add("failed:" + errorCode);
        }

        @Override
        public void onNotificationArrived(Context context, String message) {
            events.add("arrived:" + message);
        }

        @Override
        public void onNotificationClicked(Context context, String message) {
            events.add("clicked:" + message);
        }

        @Override
        public void onMessageReceive(Context context, String message) {
            events.add("message:" + message);
        }
    }

    @After
    public void tearDown() {
        YXPushManager.mMZPushRegisterResultReceiver = null;
        YXPushManager.mMZPushMessageReceiver = null;
    }

    /**
     * Extras come as key, value pairs. The package restriction sends the broadcast only to this
     * app, and idling the main looper delivers it before the method returns.
     */
    private static void send(Context context, String action, String... extras) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsOfTheDeclaredReceiverReachTheReceiversSetOnTheManager() {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();
        // The result receiver is set through the static field, the message receiver through the
        // setter.
        YXPushManager.mMZPushRegisterResultReceiver = results;
        YXPushManager.setYXPushMZMessageReceiver(results);

        send(context, "com.meizu.cloud.pushsdk.action.REGISTER_STATUS", "code", "200", "push_id", "mz-1");
        send(context, "com.meizu.cloud.pushsdk.action.MESSAGE", "message", "{\"a\":1}");
        // The clicked callback gets the message extra, not the title, so it records m.
        send(context, "com.meizu.cloud.pushsdk.action.NOTIFICATION_CLICKED", "title", "t", "message", "m");

        assertEquals(3, results.events.size());
        assertEquals("registered:mz-1", results.events.get(0));
        assertEquals("message:{\"a\":1}", results.events.get(1));
        assertEquals("clicked:m", results.events.get(2));
    }

    @Test
    public void registerStatusIsAFailureUnlessCode200CarriesAPushId() {
        Context context = RuntimeEnvironment.getApplication();
        Results results = new Results();
        YXPushManager.mMZPushRegisterResultReceiver = results;

        send(context, "com.meizu.cloud.pushsdk.action.REGISTER_STATUS", "code", "200");
        send(context, "com.meizu.cloud.pushsdk.action.REGISTER_STATUS", "code", "110", "push_id", "mz-2");

        assertEquals(2, results.events.size());
        // Code 200 without push_id is reported as -1, while 110 keeps its own code even with a
        // push_id present.
        assertEquals("failed:-1", results.events.get(0));
        assertEquals("failed:110", results.events.get(1));
    }
}
