package com.mivaro.service.ebuy.config;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * The preference keys (SuningSP) that hold cached server answers. clearCacheData drops them, so a
 * start after repeated crashes loads them from the server again instead of reading the cache.
 */
public class SPKeyConstants {

    /**
     * The home page's last answer, as HomeDetailTask keeps it; shown at start while the
     * "PgsHomeCache" switch is on.
     */
    private static final String CACHE_PIN_HOME_DATA = "pin_home_data_cache";

    private static SPKeyConstants instance;

    private final SuningSP preferences;

    private SPKeyConstants(SuningSP preferences) {
        this.preferences = preferences;
    }

    /**
     * Called after SuningSP.init.
     */
    public static synchronized void init(Context context) {
        instance = new SPKeyConstants(SuningSP.getInstance());
    }

    public static synchronized SPKeyConstants getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SPKeyConstants.init(Context) has not been called");
        }
        return instance;
    }

    public void clearCacheData() {
        preferences.removeSP(CACHE_PIN_HOME_DATA);
    }
}
