/*
 * Records a play-related event of the caller's type through addBizInfo. The info and ext maps are
 * kept by reference, and id is the current eventId without incrementing it. viewtp is read from
 * ext by resolvePageKey with "native" as its second argument. For types 14, 15 and 21,
 * HttpTools.toBizJson later merges these into one flat record.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;

import java.util.Map;

final class PlayEventTask implements Runnable {
        final StatisticsService2 service;
        final Map info;
        final Map ext;
        final int eventType;

        PlayEventTask(StatisticsService2 statisticsService, Map info, Map ext, int type) {
                this.service = statisticsService;
                this.info = info;
                this.ext = ext;
                this.eventType = type;
        }

    @Override
    public final void run() {
        BizData.PlayInfo playInfo = new BizData.PlayInfo();
        playInfo.info = this.info;
        playInfo.ext = this.ext;
        playInfo.id = String.valueOf(this.service.eventId);
        playInfo.clientTime = this.service.infoProvider.getServerTimeString();
        playInfo.viewtp = StatisticsService2.resolvePageKey(this.ext, "native");
        this.service.addBizInfo(this.eventType, playInfo);
    }
}
