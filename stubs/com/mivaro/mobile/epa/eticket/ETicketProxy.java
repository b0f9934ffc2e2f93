// Stand-in for the outside wallet e-ticket module: the module is not in this app, so its entry opens nothing.
package com.mivaro.mobile.epa.eticket;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.common.SourceConfig;

public class ETicketProxy {

    public static void goToEticket(String appId, SourceConfig.SourceType sourceType, String appKey, Activity activity,
                                   String appSecret, Object extra, IETicket listener) {
    }
}
