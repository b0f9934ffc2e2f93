/*
 * Opens a page record on resume and stores it, after attachClickInfo, in service.activePages under
 * pageId, where ActivityPauseTask later completes and removes it. Each resume increments eventId
 * and uses the new value as the record's sequence number and in the page-in entry.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;

import java.util.Map;

final class PageResumeTask2 implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    final int pageId;

    final String pageName;

    final String fallbackName;

    final String pageTag;

    final Map extras;

    PageResumeTask2(StatisticsService2 service, int pageId, String pageName, String fallbackName, String pageTag, Map extras) {
        this.service = service;
        this.pageId = pageId;
        this.pageName = pageName;
        this.fallbackName = fallbackName;
        this.pageTag = pageTag;
        this.extras = extras;
    }

    @Override
    public void run() {
        service.checkSession();
        SaLogger.logInfo(TAG, "pageinfo--activity(" + pageId + ")--onResume--start--");
        BizData.PageInfo info = new BizData.PageInfo();
        // The previous native name becomes the source; the new name, or fallbackName when pageName
        // is empty, then becomes service.pageName.
        info.fromPageName = service.pageName;
        info.pageName = TextUtils.isEmpty(pageName) ? fallbackName : pageName;
        service.pageName = info.pageName;
        // Whether server time is known is captured now and reused for the leave time at pause.
        info.isNet = service.infoProvider.hasServerTime();
        info.pageInTime = service.infoProvider.getServerTimeString();
        service.eventId++;
        info.sequenceNum = String.valueOf(service.eventId);
        service.addPageIn(info.pageInTime, service.eventId, pageTag, extras);
        service.lastPageName = pageTag;
        service.activePages.put(pageId, service.attachClickInfo(info));
        SaLogger.logInfo(TAG, "pageinfo--activity(" + pageId + ")--onResume---end--");
    }
}
