// Stand-in for the page renderer SDK's log helper: hands on to android.util.Log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

    public static void e(String msg) {
        Log.e("weex", msg);
    }
}
