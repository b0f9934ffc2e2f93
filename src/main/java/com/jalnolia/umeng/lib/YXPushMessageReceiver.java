/*
 * Hooks the app supplies for push messages: building the Notification to show, handling a custom
 * message, and the click actions that launch the app, open a URL, open an activity or run a custom
 * action.
 */
package com.jalnolia.umeng.lib;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 自定义消息及通知点击回调
 */
public interface YXPushMessageReceiver {

    Notification getYXNotification(Context context, UMessage uMessage);

    void dealWithCustomMessage(Context context, UMessage uMessage);

    void launchApp(Context context, UMessage uMessage);

    void openUrl(Context context, UMessage uMessage);

    void openActivity(Context context, UMessage uMessage);

    void dealWithCustomAction(Context context, UMessage uMessage);
}
