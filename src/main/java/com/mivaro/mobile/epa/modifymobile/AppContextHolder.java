/*
 * Holds the application context and hands it to the network, risk-check and random-number modules.
 * setApplication stores the application, passes it to those modules and caches its display
 * metrics. getContext returns the stored value, while getApplication returns EpaKitsApplication's
 * instance, not the stored field.
 */
package com.mivaro.mobile.epa.modifymobile;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.riskcheckmanager.RcmApplication;

public class AppContextHolder {
    /**
     * Context
     */
    private static Application application;

    /**
     * Updated only when a non-null application is passed; otherwise it keeps its earlier value.
     */
    private static DisplayMetrics displayMetrics;

    public static Application getApplication() {
        return EpaKitsApplication.getInstance();
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
        NetKitApplication.getInstance().setmContext(AppContextHolder.application);
        if (AppContextHolder.application != null) {
            displayMetrics = AppContextHolder.application.getResources().getDisplayMetrics();
        }
        RcmApplication.setRcmApplication(AppContextHolder.application);
        ExchangeRmdNumUtil.setApplication(AppContextHolder.application);
    }

    public static Context getContext() {
        return application;
    }
}
