/*
 * Runnable that finalises a fragment's page-view record on pause. It takes the PageInfo for the
 * page id from the service's finishedPages map and fills in exit time, A/B tag, page names, URL
 * and extras. It appends the record to the service's cache store under the fragment-page key, then
 * removes it from the map. It also updates the service's shared fromPageName.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;

import java.util.Map;

final class FragmentPauseTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    final int pageId;

    final String pageName;

    final String abTest;

    final String newPageName;

    final String url;

    final Map extras;

    FragmentPauseTask(StatisticsService2 service, int pageId, String pageName, String abTest, String newPageName, String url, Map extras) {
        this.service = service;
        this.pageId = pageId;
        this.pageName = pageName;
        this.abTest = abTest;
        this.newPageName = newPageName;
        this.url = url;
        this.extras = extras;
    }

    @Override
    public void run() {
        service.checkSession();
        SaLogger.logInfo(TAG, "pageinfo--fragment(" + pageId + ")--onPause--start--");
        BizData.PageInfo info = service.finishedPages.get(pageId);
        if (info == null) {
            SaLogger.logWarn(TAG, "pageinfo--fragment(" + pageId + ") page info is null");
            return;
        }

        // A null or empty name leaves both the record's and the service's page name unchanged.
        if (!TextUtils.isEmpty(pageName)) {
            info.pageName = pageName;
            service.pageName = pageName;
        }
        info.clientTime = service.infoProvider.getCurrentServerTime(info.isNet);
        info.pageOutTime = info.clientTime;
        info.abTest = abTest == null ? "" : abTest;
        info.newFromPageName = service.fromPageName;
        info.newPageName = newPageName == null ? "" : newPageName;
        service.fromPageName = info.newPageName;
        // There is no fallback URL here, so a null URL becomes an empty string.
        info.url = url == null ? "" : url;
        info.viewtp = StatisticsService2.resolvePageKey(extras, "native");
        extras.putAll(service.adInfoMap);
        info.extendPv = extras;
        service.cacheStore.append("info_fragment_page", info, BizData.PageInfo.class);
        service.finishedPages.remove(pageId);
        SaLogger.logInfo(TAG, "pageinfo--fragment(" + pageId + ")--onPause--end--");
    }
}
