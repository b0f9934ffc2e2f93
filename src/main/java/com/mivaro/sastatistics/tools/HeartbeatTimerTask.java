/*
 * On each timer tick while sending, advances service.lastSendTime, which BizDataCollectTask passes
 * to isSend, and then posts the pending task.
 */
package com.mivaro.sastatistics.tools;

import java.util.TimerTask;

final class HeartbeatTimerTask extends TimerTask {
    final StatisticsService2 service;

    HeartbeatTimerTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.sending) {
            service.lastSendTime++;
            service.postPendingTask();
        }
    }
}
