// Stand-in for the outside vendor push SDK: the receiver of the push service's broadcasts, which it hands on to the abstract callbacks.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.c.b.a_2;
import com.meizu.cloud.pushsdk.c.b.b_2;
import com.meizu.cloud.pushsdk.c.b.c_2;
import com.meizu.cloud.pushsdk.c.b.d;
import com.meizu.cloud.pushsdk.c.b.e;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.meizu.cloud.pushsdk.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.meizu.cloud.pushsdk.action.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.meizu.cloud.pushsdk.action.NOTIFICATION_CLICKED";
    public static final String ACTION_REGISTER_STATUS = "com.meizu.cloud.pushsdk.action.REGISTER_STATUS";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_PUSH_ID = "push_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only these four actions reach a callback in this stub, and any other action, a null one
        // included, is dropped. onRegister, onUnRegister, onPushStatus, onSubTagsStatus and
        // onSubAliasStatus are never called from here, while the vendor receiver delivers those
        // statuses too.
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                    intent.getStringExtra(EXTRA_MESSAGE));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT),
                    intent.getStringExtra(EXTRA_MESSAGE));
        } else if (ACTION_REGISTER_STATUS.equals(action)) {
            onRegisterStatus(context, new b_2(intent.getStringExtra(EXTRA_CODE), intent.getStringExtra(EXTRA_MESSAGE),
                    intent.getStringExtra(EXTRA_PUSH_ID)));
        }
    }

    public abstract void onMessage(Context context, String message);

    public abstract void onNotificationArrived(Context context, String title, String content, String message);

    public abstract void onNotificationClicked(Context context, String title, String content, String message);

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean unRegistered);

    public abstract void onRegisterStatus(Context context, b_2 registerStatus);

    public abstract void onUnRegisterStatus(Context context, e unRegisterStatus);

    public abstract void onPushStatus(Context context, a_2 pushSwitchStatus);

    public abstract void onSubTagsStatus(Context context, d subTagsStatus);

    public abstract void onSubAliasStatus(Context context, c_2 subAliasStatus);
}
