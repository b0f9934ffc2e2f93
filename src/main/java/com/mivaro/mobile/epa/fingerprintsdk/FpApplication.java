/*
 * Stores the Application statically and initializes the network request manager with it;
 * getInstance returns null until setFpApplication runs.
 */
package com.mivaro.mobile.epa.fingerprintsdk;

import android.app.Application;

import com.mivaro.mobile.epa.NetworkKits.net.NetRequestManager;

public class FpApplication {

    private static Application mContext;

    public static Application getInstance() {
        return mContext;
    }

    public static void setFpApplication(Application applicationContext) {
        FpApplication.mContext = applicationContext;
        NetRequestManager.getInstance().init(applicationContext);
    }
}
