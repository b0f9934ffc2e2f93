// Stand-in for the outside map SDK: keeps the application context the map views and bitmaps use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

}
