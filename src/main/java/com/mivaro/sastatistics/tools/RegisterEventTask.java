/*
 * Records a registration as a type 4 business entry through addBizInfo, stamped with the server
 * time string and the current, unincremented eventId. A null or empty registration records nothing
 * and skips the end log line.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;

final class RegisterEventTask implements Runnable {
        final StatisticsService2 service;
        final String registration;

        RegisterEventTask(StatisticsService2 statisticsService, String registration) {
                this.service = statisticsService;
                this.registration = registration;
        }

        @Override
        public void run() {
                SaLogger.logInfo("StatisticsService", "register event start");
                if (!TextUtils.isEmpty(this.registration)) {
                        BizData.RegisterInfo registerInfo = new BizData.RegisterInfo();
                        // The time is read when run executes, not when the task was created.
                        registerInfo.clientTime = this.service.infoProvider.getServerTimeString();
                        registerInfo.registration = this.registration;
                        registerInfo.sequenceNum = String.valueOf(this.service.eventId);
                        this.service.addBizInfo(4, registerInfo);
                        SaLogger.logInfo("StatisticsService", "register event end");
                }
        }
}
