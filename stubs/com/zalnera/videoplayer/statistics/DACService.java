// Stands in for the SDK's play report sender (posts play and error reports to the SDK maker's servers); nothing is sent.
package com.zalnera.videoplayer.statistics;

import android.content.Context;

import com.zalnera.videoplayer.PPTVVideoViewManager;

public class DACService {
    private static DACService instance;

    public static synchronized DACService get(Context context, PPTVVideoViewManager manager) {
        if (instance == null) {
            instance = new DACService();
        }
        return instance;
    }

    public static void addDacReport(int type, DACWatch watch) {
    }

    public void sendRequest(DacInterfaceInfo info) {
    }
}
