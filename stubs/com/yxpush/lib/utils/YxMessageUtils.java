// Stand-in for the outside push channel SDK: reads a vendor channel's push message from the intent that opened the app; there is no vendor channel here, so there is none to read.
package com.yxpush.lib.utils;

import android.content.Context;
import android.content.Intent;

import com.yxpush.lib.bean.YxMessage;

public class YxMessageUtils {

    public static YxMessage initYxMessageFromHuaWei(Context context, Intent intent) {
        return null;
    }

    public static YxMessage initYxMessageFromOPPO(Context context, Intent intent) {
        return null;
    }
}
