/*
 * Gathers data from every biz type that isSend reports due for service.lastSendTime, which
 * HeartbeatTimerTask increments on each tick. Null lists are skipped, and the combined list is
 * passed to sendBizData even when it is empty.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.BizType;

import java.util.ArrayList;
import java.util.List;

final class BizDataCollectTask implements Runnable {
    final StatisticsService2 service;

    BizDataCollectTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        List<BizData> allBizData = new ArrayList<>();
        for (BizType bizType : service.infoProvider.getBizTypes()) {
            if (bizType.isSend(service.lastSendTime)) {
                List<BizData> bizList = service.collectBizData(bizType);
                if (bizList != null) {
                    allBizData.addAll(bizList);
                }
            }
        }
        service.sendBizData(allBizData);
    }
}
