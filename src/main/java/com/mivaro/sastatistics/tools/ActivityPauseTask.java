/*
 * Runnable that closes an activity's page-view record on pause. It takes the open PageInfo for the
 * activity id from the service's activePages map and stamps exit time, A/B tag, page names, URL
 * and extras onto it. It then hands the record to the service and removes it from the map. It
 * reads and writes shared fields on StatisticsService2, so the next page sees this one as its
 * source.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;

import java.util.Map;

final class ActivityPauseTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    final int activityId;

    final String abTest;

    final String newPageName;

    final Map extras;

    final String url;

    final String fallbackUrl;

    final String pageName;

    ActivityPauseTask(StatisticsService2 service, int activityId, String abTest, String newPageName, Map extras, String url, String fallbackUrl, String pageName) {
        this.service = service;
        this.activityId = activityId;
        this.abTest = abTest;
        this.newPageName = newPageName;
        this.extras = extras;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        service.checkSession();
        SaLogger.logDebug(TAG, "pageinfo--activity(" + activityId + ")--onPause--start--");
        BizData.PageInfo info = service.activePages.get(activityId);
        // With no open record for this id, it logs a warning and changes nothing.
        if (info == null) {
            SaLogger.logWarn(TAG, "pageinfo--activity(" + activityId + ") page info is null");
            return;
        }

        info.clientTime = service.infoProvider.getCurrentServerTime(info.isNet);
        info.pageOutTime = info.clientTime;
        info.abTest = abTest == null ? "" : abTest;
        // Page names chain: the record takes the previous page as its source, then this page
        // becomes the service's source for the next page.
        info.newFromPageName = service.fromPageName;
        info.newPageName = newPageName == null ? "" : newPageName;
        service.fromPageName = info.newPageName;
        info.viewtp = StatisticsService2.resolvePageKey(extras, "native");
        info.url = TextUtils.isEmpty(url) ? fallbackUrl : url;
        // Mutates the caller's extras map in place, and ad entries overwrite keys of the same
        // name.
        extras.putAll(service.adInfoMap);
        info.extendPv = extras;
        service.restoreFragmentPages(info.pageName, pageName);
        if (!TextUtils.isEmpty(pageName)) {
            info.pageName = pageName;
            service.pageName = pageName;
        }
        service.addBizInfo(1, info);
        service.activePages.remove(activityId);
        service.addH5Page();
        SaLogger.logDebug(TAG, "pageinfo--activity(" + activityId + ")--onPause--end--");
    }
}
