package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.service.ebuy.SNApplication;

/**
 * Hands out the app's localizer.
 */
public class Localizer {

    private static SmartLocalizer sSmartLocalizer;

    /**
     * Told when a location request ends: whether a position was found, and the location data
     * (the last known one when nothing new was found).
     */
    public interface OnInterceptedCallback {
        void onDataDelivered(boolean successed, EBuyLocation data);
    }

    public static synchronized SmartLocalizer getSmartLocalizer(SNApplication application) {
        if (sSmartLocalizer == null) {
            sSmartLocalizer = new SmartLocalizer(application.getApplication());
        }
        return sSmartLocalizer;
    }
}
