/*
 * Fetches and parses the remote config when the network is up, then applies its ip to the session
 * manager. If server time is now known, appStartTime is re-stamped with adjustTimestamp and data
 * is flushed. Without a network nothing happens; without an sdk config it only logs a warning.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.Config;
import com.mivaro.sastatistics.http.HttpService;
import com.mivaro.sastatistics.http.HttpTools;

final class ReadConfigTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    ReadConfigTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        SaLogger.logInfo(TAG, "read config start");
        final HttpService httpService = service.dataSender;
        if (HttpTools.isNetworkAvailable(service.appContext)) {
            final String url = service.infoProvider.buildConfigUrl();
            final Config config = service.infoProvider.parseConfig(service.dataSender.fetchConfig(url));

            if (!service.infoProvider.hasSdkConfig()) {
                SaLogger.logWarn(TAG, "read config error");
            } else {
                service.sessionManager.updateIp(config.sdkConfig.ip);
                if (service.infoProvider.hasServerTime()) {
                    service.appStartTime = service.infoProvider.adjustTimestamp(service.appStartTime);
                    service.flushData();
                }

                SaLogger.logInfo(TAG, "read config end");
            }

        }
    }
}
