/*
 * Records a search as a type 3 business entry through addBizInfo. Every string argument except
 * viewtp is normalised so that null becomes an empty string, and a null extMap becomes a new empty
 * map. The sequence number is the service's current eventId, which this task does not increment.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;

import java.util.HashMap;
import java.util.Map;

final class SearchEventTask implements Runnable {
        final StatisticsService2 service;
        final String searchWord;
        final String searchResultNum;
        final String searchType;
        final String zsSearchType;
        final String zsKeyWord;
        final String tgKeyWord;
        final String tgSearchType;
        final String abTest;
        final Map extMap;
        final String viewtp;

        SearchEventTask(StatisticsService2 statisticsService, String searchWord, String searchResultNum, String searchType, String zsSearchType, String zsKeyWord, String tgKeyWord,
                        String tgSearchType, String abTest, Map map, String viewType) {
                this.service = statisticsService;
                this.searchWord = searchWord;
                this.searchResultNum = searchResultNum;
                this.searchType = searchType;
                this.zsSearchType = zsSearchType;
                this.zsKeyWord = zsKeyWord;
                this.tgKeyWord = tgKeyWord;
                this.tgSearchType = tgSearchType;
                this.abTest = abTest;
                this.extMap = map;
                this.viewtp = viewType;
        }

    @Override
    public final void run() {
        SaLogger.logInfo("StatisticsService", "search event start");
        BizData.SearchInfo searchInfo = new BizData.SearchInfo();
        searchInfo.clientTime = this.service.infoProvider.getServerTimeString();
        // An unset argument is stored as "" rather than null.
        searchInfo.searchWord = this.searchWord == null ? "" : this.searchWord;
        searchInfo.searchResultNum = this.searchResultNum == null ? "" : this.searchResultNum;
        searchInfo.searchType = this.searchType == null ? "" : this.searchType;
        searchInfo.zsSearchType = this.zsSearchType == null ? "" : this.zsSearchType;
        searchInfo.zsKeyWord = this.zsKeyWord == null ? "" : this.zsKeyWord;
        searchInfo.tgKeyWord = this.tgKeyWord == null ? "" : this.tgKeyWord;
        searchInfo.tgSearchType = this.tgSearchType == null ? "" : this.tgSearchType;
        searchInfo.sequenceNum = String.valueOf(this.service.eventId);
        searchInfo.abTest = this.abTest == null ? "" : this.abTest;
        // The caller's map is kept by reference, not copied, so changes to it before upload affect
        // this entry.
        searchInfo.extMap = this.extMap == null ? new HashMap() : this.extMap;
        // viewtp is the only field left as given, so it may be null.
        searchInfo.viewtp = this.viewtp;
        this.service.addBizInfo(3, searchInfo);
        SaLogger.logInfo("StatisticsService", "search event end");
    }
}
