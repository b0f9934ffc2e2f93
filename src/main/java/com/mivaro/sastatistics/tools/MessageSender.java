/*
 * Each instance starts its own HandlerThread in the constructor and owns that looper thread.
 * Posted tasks and messages run there in queue order, and messages go to the given callback. Only
 * the last what sent through sendMessageDelayed is remembered, for hasPendingMessage.
 */
package com.mivaro.sastatistics.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 采集任务的后台线程：任务按提交顺序逐个执行，消息交给MessageCallback。
 */
public final class MessageSender {

    public interface MessageCallback {
        boolean handleMessage(Message msg);
    }

    private final Handler handler;
    /**
     * -1 means nothing has gone through sendMessageDelayed yet, in which case hasPendingMessage
     * returns false.
     */
    private int delayedWhat = -1;

    public MessageSender(final MessageCallback callback) {
        HandlerThread thread = new HandlerThread("sa-statistics");
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return callback.handleMessage(msg);
            }
        });
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void sendMessage(int what, long delayMillis) {
        // Does not update delayedWhat, so it changes which what hasPendingMessage checks.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * hasPendingMessage查询的是最后一次用本方法延时发出的消息
     */
    public void sendMessageDelayed(int what, long delayMillis) {
        delayedWhat = what;
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean hasPendingMessage() {
        // Counts any queued message with the recorded what, whichever method queued it.
        return delayedWhat != -1 && handler.hasMessages(delayedWhat);
    }
}
