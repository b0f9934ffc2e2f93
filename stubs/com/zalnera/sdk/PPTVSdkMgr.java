// Stands in for the video SDK's entry point (native player and streaming engine set-up); no engine is loaded here.
package com.zalnera.sdk;

import android.content.Context;

public class PPTVSdkMgr {
    private static PPTVSdkMgr instance;

    public static synchronized PPTVSdkMgr getInstance() {
        if (instance == null) {
            instance = new PPTVSdkMgr();
        }
        return instance;
    }

    /**
     * Nothing to load: the players made afterwards report that playback is not available.
     */
    public void init(Context context, String libPath, String params, String appKey, String logDir) {
    }

    public void unit(Context context) {
    }
}
