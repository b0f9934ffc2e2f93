/*
 * Process-wide entry point whose init stores the application context in NetKitApplication, where
 * classes such as VolleyErrorHelper read it.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.app.Application;
import android.content.Context;

/**
 * 网络框架入口: 用应用上下文初始化
 */
public class NetRequestManager {

    private static final NetRequestManager INSTANCE = new NetRequestManager();

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            // The application context is kept, not the given one, so a passed Activity is not
            // retained; a null context changes nothing.
            NetKitApplication.getInstance().setContext((Application) context.getApplicationContext());
        }
    }
}
