package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the push channel has registered: the device's push category and its token.
 */
public class UmengPushEvent extends SuningEvent {

    private String category;

    private String deviceToken;

    public UmengPushEvent(String category) {
        this.category = category;
    }

    public UmengPushEvent(String category, String deviceToken) {
        this.category = category;
        this.deviceToken = deviceToken;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
