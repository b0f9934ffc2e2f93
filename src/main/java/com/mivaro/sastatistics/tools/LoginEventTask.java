/*
 * Records a login as a type 20 business entry through addBizInfo. The entry is stamped with the
 * server time string and the service's current eventId, which is read without being incremented.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;

final class LoginEventTask implements Runnable {
        final StatisticsService2 service;
        final String loginUid;

        LoginEventTask(StatisticsService2 statisticsService, String loginUid) {
                this.service = statisticsService;
                this.loginUid = loginUid;
        }

        @Override
        public void run() {
                BizData.LoginInfo loginInfo = new BizData.LoginInfo();
                loginInfo.clientTime = this.service.infoProvider.getServerTimeString();
                loginInfo.sequenceNum = String.valueOf(this.service.eventId);
                loginInfo.loginUid = this.loginUid;
                this.service.addBizInfo(20, loginInfo);
        }
}
