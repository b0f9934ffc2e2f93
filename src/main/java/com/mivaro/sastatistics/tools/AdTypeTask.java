/*
 * Copies a non-empty adtype value from params into the shared service.adInfoMap, which the pause
 * tasks merge into page extras; an empty or missing value leaves the previous one in place.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import java.util.Map;

final class AdTypeTask implements Runnable {
    final StatisticsService2 service;

    final Map params;

    AdTypeTask(StatisticsService2 service, Map params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        String adType = (String) params.get("adtype");
        if (!TextUtils.isEmpty(adType)) {
            service.adInfoMap.put("adtype", adType);
        }
    }
}
