// Stand-in for the outside push channel SDK: receives push messages and makes their notifications.
package com.yxpush.lib.inter;

import android.app.Notification;
import android.content.Context;

import com.yxpush.lib.bean.YxMessage;

public interface YxPushReceiver {

    void onMessageReceive(Context context, YxMessage message);

    void onNotificationClicked(Context context, YxMessage message);

    Notification onNotification(Context context, YxMessage message);
}
