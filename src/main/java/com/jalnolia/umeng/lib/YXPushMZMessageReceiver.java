/*
 * Callbacks for a notification's arrival and click and for received messages, each given the
 * context and the message string.
 */
package com.jalnolia.umeng.lib;

import android.content.Context;

/**
 * 魅族推送消息回调
 */
public interface YXPushMZMessageReceiver {

    void onNotificationArrived(Context context, String message);

    void onNotificationClicked(Context context, String message);

    void onMessageReceive(Context context, String message);
}
