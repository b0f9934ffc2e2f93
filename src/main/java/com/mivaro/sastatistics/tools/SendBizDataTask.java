/*
 * Sends each queued BizData item with one SysData snapshot taken from the session manager before
 * the loop. Items are cast to BizData, so any other element type throws ClassCastException.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;

import java.util.List;

final class SendBizDataTask implements Runnable {

    final StatisticsService2 service;
    final List events;

    SendBizDataTask(StatisticsService2 service, List events) {
        this.service = service;
        this.events = events;
    }

    @Override
    public void run() {
        SysData sysData = service.sessionManager.getSysData();
        for (BizData item : (List<BizData>) events) {
            service.sendData(sysData, item);
        }
    }
}
