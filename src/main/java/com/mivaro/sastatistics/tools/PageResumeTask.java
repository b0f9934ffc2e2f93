/*
 * Records a page becoming visible and advances the page chain kept on the service. It refreshes
 * the session and builds a PageInfo whose source page is the previously recorded page. It then
 * increments eventId for the sequence number, registers the page-in through addPageIn, and stores
 * the entry, after attachClickInfo, in finishedPages under the fragment id.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;

import java.util.Map;

final class PageResumeTask implements Runnable {
        final StatisticsService2 service;
        final int fragmentId;
        final String pageName;
        final String fallbackPageName;
        final String pageKey;
        final Map params;

        PageResumeTask(StatisticsService2 statisticsService, int fragmentId, String pageName, String fallbackPageName, String pageKey, Map map) {
                this.service = statisticsService;
                this.fragmentId = fragmentId;
                this.pageName = pageName;
                this.fallbackPageName = fallbackPageName;
                this.pageKey = pageKey;
                this.params = map;
        }

        @Override
        public void run() {
                this.service.checkSession();
                SaLogger.logInfo("StatisticsService", "pageinfo--fragment(" + this.fragmentId + ")--onResume--start--");
                BizData.PageInfo pageInfo = new BizData.PageInfo();
                pageInfo.fromPageName = this.service.pageName;
                // Example: with service.pageName "Home", pageName "" and fallback "Detail", the
                // entry goes from Home to Detail, and the next resume will start from Detail.
                pageInfo.pageName = TextUtils.isEmpty(this.pageName) ? this.fallbackPageName : this.pageName;
                this.service.pageName = pageInfo.pageName;
                pageInfo.isNet = this.service.infoProvider.hasServerTime();
                pageInfo.pageInTime = this.service.infoProvider.getServerTimeString();
                // Incremented before use, so with eventId 7 both this entry and its page-in get 8.
                this.service.eventId++;
                pageInfo.sequenceNum = String.valueOf(this.service.eventId);
                this.service.addPageIn(pageInfo.pageInTime, this.service.eventId, this.pageKey, this.params);
                this.service.lastPageName = this.pageKey;
                // A later resume of the same fragment id replaces the stored entry.
                this.service.finishedPages.put(this.fragmentId, this.service.attachClickInfo(pageInfo));
                SaLogger.logInfo("StatisticsService", "pageinfo--fragment(" + this.fragmentId + ")--onResume--end--");
        }
}
