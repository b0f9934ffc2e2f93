/*
 * Checks, under Robolectric, that a NetBroadcastReceiver registered for connectivity broadcasts
 * passes messages to its MessageSender. The callback records each message's what code. Two
 * connectivity broadcasts must lead to exactly one message, with code 256. A further broadcast
 * sent while no network is active must add none. The main looper is drained after each broadcast
 * so the receiver runs before the next step.
 */
package com.mivaro.sastatistics.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetBroadcastReceiverTest {

    @Test
    public void laterConnectivityChangesAskTheServiceToCheckItsConfig() throws Exception {
        // The polling loop below reads this list while a message may be added from another thread,
        // so a copy-on-write list keeps each read consistent.
        final List<Integer> messages = new CopyOnWriteArrayList<>();
        MessageSender sender = new MessageSender(new MessageSender.MessageCallback() {
            @Override
            public boolean handleMessage(Message msg) {
                messages.add(msg.what);
                return true;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new NetBroadcastReceiver(sender), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Robolectric delivers broadcasts to registered receivers on the main looper, so idling it
        // after each send makes the receiver handle the first broadcast before the second arrives.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // Polls up to 50 times, each time advancing the looper by 20 ms and sleeping 20 ms (about
        // one second in all), and stops as soon as a message appears.
        for (int i = 0; i < 50 && messages.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, messages.size());
        assertEquals(256, (int) messages.get(0));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network info, the broadcast below must not produce a message; the fixed
        // 100 ms sleep gives a late message time to show before the count is checked.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        assertEquals(1, messages.size());
    }
}
