/*
 * Records an order as a type 11 business entry through addBizInfo, with a null order id or item id
 * stored as an empty string. viewtp is copied as given and may be null. The sequence number is the
 * service's current eventId, which this task does not increment.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;

final class OrderEventTask implements Runnable {
        final StatisticsService2 service;
        final String orderId;
        final String itemId;
        final String viewtp;

        OrderEventTask(StatisticsService2 statisticsService, String orderId, String itemId, String viewtp) {
                this.service = statisticsService;
                this.orderId = orderId;
                this.itemId = itemId;
                this.viewtp = viewtp;
        }

    @Override
    public final void run() {
        SaLogger.logInfo("StatisticsService", "order event start");
        BizData.OrderInfo orderInfo = new BizData.OrderInfo();
        // The time comes from the service's info provider and is read when the task runs, not when
        // it was created.
        orderInfo.clientTime = this.service.infoProvider.getServerTimeString();
        orderInfo.orderId = this.orderId == null ? "" : this.orderId;
        orderInfo.sequenceNum = String.valueOf(this.service.eventId);
        orderInfo.itemId = this.itemId == null ? "" : this.itemId;
        orderInfo.viewtp = this.viewtp;
        this.service.addBizInfo(11, orderInfo);
        SaLogger.logInfo("StatisticsService", "order event end");
    }
}
