/*
 * Receives callbacks from the Meizu push SDK by extending MzPushMessageReceiver and passes them on
 * to handlers held in static fields of YXPushManager. Notification arrival, notification click and
 * pass-through message callbacks go to mMZPushMessageReceiver, while registration status goes to
 * mMZPushRegisterResultReceiver as either success or failure. Each handling method first returns
 * early on a null Context or null payload, logging only when YXPushManager.debugMode is set. Both
 * handler fields are called directly, so they must be assigned before the SDK delivers any
 * callback.
 */
package com.jalnolia.umeng.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.c.b.a_2;
import com.meizu.cloud.pushsdk.c.b.b_2;
import com.meizu.cloud.pushsdk.c.b.c_2;
import com.meizu.cloud.pushsdk.c.b.d;
import com.meizu.cloud.pushsdk.c.b.e;

/**
 * 魅族广播监听
 *
 */
public class YXPushMZReceiver extends MzPushMessageReceiver {

    /**
     * Used as the Log tag for every message this receiver writes.
     */
    public static final String TAG = "YXPushMZReceiver";

    /**
     * 通知栏消息到达
     *
     * @param context      应用上下文
     */
    @Override
    public void onNotificationArrived(Context context, String title, String content, String message) {
        // Only null is rejected here and below; an empty message string still passes the checks
        // and is forwarded.
        if (context == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onNotificationArrived] 传入 Context 为空");
            }
            return;
        }
        if (message == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onNotificationArrived] 传入 MiPushMessage 为空");
            }
            return;
        }
        if (YXPushManager.debugMode) {
            Log.i(TAG, "[onNotificationArrived] 通知栏消息到达处理");
        }
        // Only the message string is forwarded; the title and content supplied by the SDK are
        // dropped.
        YXPushManager.mMZPushMessageReceiver.onNotificationArrived(context, message);
    }

    /**
     * 通知栏消息点击事件
     *
     * @param context      应用上下文
     */
    @Override
    public void onNotificationClicked(Context context, String title, String content, String message) {
        if (context == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onNotificationClicked] 传入 Context 为空");
            }
            return;
        }
        if (message == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onNotificationClicked] 传入 message 为空");
            }
            return;
        }
        if (YXPushManager.debugMode) {
            Log.i(TAG, "[onNotificationClicked] 通知栏消息点击事件处理");
        }
        // Same forwarding as on arrival, but to the click handler, so arrival and click can be
        // told apart only by which method runs.
        YXPushManager.mMZPushMessageReceiver.onNotificationClicked(context, message);
    }

    /**
     * 透传消息到达
     *
     * @param context      应用上下文
     * @param message    透传消息
     */
    @Override
    public void onMessage(Context context, String message) {
        if (context == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onMessage] 传入 Context 为空");
            }
            return;
        }
        if (message == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onMessage] 传入 message 为空");
            }
            return;
        }
        if (YXPushManager.debugMode) {
            Log.i(TAG, "[onMessage] 服务端透传消息到达处理");
        }
        // Pass-through messages use onMessageReceive on the same handler object that receives
        // notification events.
        YXPushManager.mMZPushMessageReceiver.onMessageReceive(context, message);
    }

    /**
     * token注册状态
     *
     * @param context      应用上下文
     * @param registerStatus     推送status
     */
    @Override
    public void onRegisterStatus(Context context, b_2 registerStatus) {
        if (context == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onRegisterStatus] 传入 Context 为空");
            }
            return;
        }
        if (registerStatus == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onRegisterStatus] 传入 RegisterStatus 为空");
            }
            return;
        }
        // Putting the literal first means a null status code does not throw; it simply fails the
        // match and is reported through the failure branch.
        if ("200".equals(registerStatus.c())) {//注册成功
            // TextUtils.isEmpty treats both null and "" as empty, so either sends the failure
            // callback instead of a success with no value.
            if (!TextUtils.isEmpty(registerStatus.a())) {
                YXPushManager.mMZPushRegisterResultReceiver.onPushRegisterSuccess(registerStatus.a());
            } else {
                if (YXPushManager.debugMode) {
                    Log.i(TAG, "[onRegisterStatus] 魅族 Token 为空");
                }
                // The synthetic failure code is the string "-1", produced by String.valueOf(-1),
                // which keeps it the same type as the SDK codes passed in the other failure
                // branch.
                YXPushManager.mMZPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "魅族 Token 为空");
            }

        } else {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onRegisterStatus] 注册魅族推送失败，错误码：" + registerStatus.c() + "错误信息：" + registerStatus.d());
            }
            // Any code other than "200", for example "110", is handed on unchanged together with
            // the SDK's message text.
            YXPushManager.mMZPushRegisterResultReceiver.onPushRegisterFailure(registerStatus.c(), registerStatus.d());
        }
    }

    /**
     * 反订阅Token回调
     */
    @Override
    public void onUnRegisterStatus(Context context, e unRegisterStatus) {
    }

    /**
     * This callback and the three after it are overridden with empty bodies, so these SDK events
     * are dropped without logging or forwarding.
     */
    @Override
    public void onSubTagsStatus(Context context, d subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, c_2 subAliasStatus) {
    }

    @Override
    public void onRegister(Context context, String pushId) {
    }

    @Override
    public void onUnRegister(Context context, boolean unRegistered) {
    }
    /**
     * 推送开关状态回调
     */
    @Override
    public void onPushStatus(Context context, a_2 pushSwitchStatus) {
        if (context == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onPushStatus] 传入 Context 为空");
            }
            return;
        }
        if (pushSwitchStatus == null) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onPushStatus] 传入 PushSwitchStatus 为空");
            }
            return;
        }
        // Unlike the other handlers, this one forwards nothing; both branches only log and only
        // when debugMode is on, so with it off the call has no effect.
        if ("200".equals(pushSwitchStatus.c())) {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onPushStatus] 设置魅族推送成功：通知开关" + pushSwitchStatus.a() + "透传开关：" + pushSwitchStatus.b());
            }
        } else {
            if (YXPushManager.debugMode) {
                Log.i(TAG, "[onPushStatus] 设置魅族推送失败：" + pushSwitchStatus.c() + "错误信息：" + pushSwitchStatus.d());
            }
        }
    }

}
