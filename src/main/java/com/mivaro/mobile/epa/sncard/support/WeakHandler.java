/*
 * Main-thread Handler that passes each message to a callback only while a weakly held owner object
 * is still reachable. The handler itself never keeps the owner alive.
 */
package com.mivaro.mobile.epa.sncard.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 持有者被回收后不再分发消息的主线程Handler
 */
public class WeakHandler extends Handler {

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    private final WeakReference ownerRef;
    private MessageCallback callback;

    /**
     * Any object can be the owner; the callback is held strongly, so a callback that refers to the
     * owner keeps it reachable.
     */
    public <T> WeakHandler(T t, MessageCallback callback) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference(t);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the owner has been collected are dropped without notice.
        if (ownerRef != null && ownerRef.get() != null) {
            callback.onMessage(msg);
        }
    }
}
