// Stand-in for the outside vendor push SDK: the push client; there is no push service here, so registering brings no registration id and the switches change nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * Null: no registration ever completes here.
     */
    public static String getRegId(Context context) {
        return null;
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }
}
