/*
 * Opens a page record for a web page when params carry a non-empty curl; calls without it do
 * nothing. The record is kept in service.h5PageInfo rather than in a page map, and it takes a new
 * sequence number from eventId.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;

import java.util.Map;

final class H5PageTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    final Map params;

    H5PageTask(StatisticsService2 service, Map params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        service.checkSession();
        SaLogger.logInfo(TAG, "pageinfo--h5--onH5Page--start--");
        String curl = (String) params.get("curl");
        if (!TextUtils.isEmpty(curl)) {
            BizData.PageInfo info = new BizData.PageInfo();
            info.fromPageName = service.pageName;
            // Blanking the native name leaves this record's pageName empty and gives the next
            // resumed page an empty fromPageName.
            service.pageName = "";
            info.pageName = service.pageName;
            info.isNet = service.infoProvider.hasServerTime();
            info.pageInTime = service.infoProvider.getServerTimeString();
            info.newFromPageName = service.fromPageName;
            // The pn value becomes the source name for the next pause in the chain.
            service.fromPageName = (String) params.get("pn");
            info.newPageName = service.fromPageName;
            service.eventId++;
            info.sequenceNum = String.valueOf(service.eventId);
            // ext is a JSON string from which ab_test and _snadtp are read; _snadtp, when present,
            // replaces adtype in the shared ad map.
            Map extMaps = GsonUtil.getMapFromJson((String) params.get("ext"));
            info.abTest = (String) extMaps.get("ab_test");
            if (!TextUtils.isEmpty((CharSequence) extMaps.get("_snadtp"))) {
                service.adInfoMap.put("adtype", (String) extMaps.get("_snadtp"));
            }
            info.extendPv = service.adInfoMap;
            info.viewtp = "h5";
            info.url = curl;
            service.h5PageInfo = service.attachClickInfo(info);
            SaLogger.logInfo(TAG, "pageinfo--h5--onH5Page--end--");
        }
    }
}
