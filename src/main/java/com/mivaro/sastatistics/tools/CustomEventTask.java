/*
 * Builds a custom event from the caller's params and queues it with service.addTempCustomEvent
 * unless filterExposureInfo rejects it. The params map itself receives the current eventId under
 * the key id. Token entries from parseTargetUrl go only into a copy, and a failure there is logged
 * while the event still goes out without them.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;

import java.util.HashMap;
import java.util.Map;

final class CustomEventTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    final Map params;

    final String eventCode;

    final String eventName;

    CustomEventTask(StatisticsService2 service, Map params, String eventCode, String eventName) {
        this.service = service;
        this.params = params;
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        SaLogger.logInfo(TAG, "custom event start");
        params.put("id", String.valueOf(service.eventId));
        boolean isFiltered = service.filterExposureInfo(eventCode, params);
        if (!isFiltered) {
            // This copy keeps the token fields from being written back into the caller's params.
            Map extMapParamAll = new HashMap(params);
            try {
                //提前处理上报token
                Map extTokenMap = service.parseTargetUrl(eventCode, params);
                extMapParamAll.putAll(extTokenMap);
            } catch (Exception e) {
                SaLogger.logError(TAG, e.getMessage(), e);
            }
            String viewType = StatisticsService2.resolvePageKey(extMapParamAll, eventName);
            BizData.CustomEventInfo saItem = service.buildCustomEventInfo(eventCode, extMapParamAll, viewType);
            service.copyClickInfo(saItem);
            // Removed after copyClickInfo runs, so sa_data is absent from the queued details
            // whatever that step added.
            saItem.eventDetail.remove("sa_data");
            service.addTempCustomEvent(saItem);
            SaLogger.logInfo(TAG, "custom event end");
        }
    }
}
