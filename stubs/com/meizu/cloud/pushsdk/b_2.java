// Stand-in for the outside vendor push SDK: the push manager; there is no push service here, so there is no push id and registering answers a failed register status to the app's own receivers.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

public class b_2 {

    public static final String CODE_NOT_AVAILABLE = "-1";

    /**
     * The push id: empty, as no registration ever completes here.
     */
    public static String a(Context context) {
        return "";
    }

    /**
     * Registers: broadcasts a failed register status to the app's receivers.
     */
    public static void a(Context context, String appId, String appKey) {
        Intent intent = new Intent(MzPushMessageReceiver.ACTION_REGISTER_STATUS);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_CODE, CODE_NOT_AVAILABLE);
        intent.putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, "push service is not available");
        context.sendBroadcast(intent);
    }

    /**
     * Switches notification (type 0) or pass-through (type 1) messages: there is no push service
     * here, so nothing changes.
     */
    public static void a(Context context, String appId, String appKey, String pushId, int type, boolean on) {
    }
}
