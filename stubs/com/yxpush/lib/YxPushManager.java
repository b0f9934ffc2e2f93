// Stand-in for the outside push channel SDK: there is no push service here, so registering answers onPushRegisterFailure on the main thread and no message ever arrives.
package com.yxpush.lib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yxpush.lib.bean.YxPushConfig;
import com.yxpush.lib.inter.YxPushReceiver;
import com.yxpush.lib.inter.YxPushRegisterResultReceiver;

public class YxPushManager {

    public static final String ERROR_NOT_AVAILABLE = "-1";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static YxPushConfig pushConfig;
    private static YxPushReceiver pushReceiver;
    private static int displayNumber;

    public static void initPush(Application application, YxPushConfig config, final YxPushRegisterResultReceiver receiver) {
        pushConfig = config;
        if (receiver == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                receiver.onPushRegisterFailure(ERROR_NOT_AVAILABLE, "push service is not available");
            }
        });
    }

    public static void setPushReceiver(YxPushReceiver receiver) {
        pushReceiver = receiver;
    }

    public static void setYXMessageDisplayNumber(int number) {
        displayNumber = number;
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }

    /**
     * False: no vendor push channel is available here.
     */
    public static boolean isHuaweiDevice() {
        return false;
    }

    /**
     * False: no vendor push channel is available here.
     */
    public static boolean isOppoDevice(Context context) {
        return false;
    }

    public static String getDevicePushCategory(Context context) {
        return "none";
    }
}
