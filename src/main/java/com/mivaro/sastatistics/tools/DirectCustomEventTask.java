/*
 * Uploads one custom event immediately instead of queuing it, then reports the outcome. It records
 * the callback on the shared service. Only when the network is available does it build a type 13
 * batch from the key and value arrays and send it with the current system data; offline, sent
 * stays false. The callback read back from the service is then told whether the batch may be
 * cleared, with a null event name reported as an empty string.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;
import com.mivaro.sastatistics.http.HttpService;
import com.mivaro.sastatistics.http.HttpTools;
import com.mivaro.sastatistics.http.SendResultCallback;

import java.util.Map;

final class DirectCustomEventTask implements Runnable {
        final StatisticsService2 service;
        final String eventName;
        final SendResultCallback callback;
        final String[] keys;
        final String[] values;
        final String label;

        DirectCustomEventTask(StatisticsService2 statisticsService, String eventName, SendResultCallback sendResultCallback,
                              String[] keys, String[] values, String label) {
                this.service = statisticsService;
                this.eventName = eventName;
                this.callback = sendResultCallback;
                this.keys = keys;
                this.values = values;
                this.label = label;
        }

        @Override
        public final void run() {
                boolean sent = false;
                SaLogger.logInfo("StatisticsService", "direct upload custom event(" + this.eventName + ") start");
                // The callback is stored on the service and read back from that field below, so
                // another task changing the field in between decides who is notified.
                this.service.sendResultCallback = this.callback;
                HttpService httpService = this.service.dataSender;
                if (HttpTools.isNetworkAvailable(this.service.appContext)) {
                        Map<String, String> params = MapUtils.toMap(this.keys, this.values);
                        // 直接上传
                        BizData bizData = new BizData(13,
                                this.service.buildCustomEventInfo(this.label, params, null)
                        );
                        SysData buildSysData = this.service.sessionManager.getSysData();
                        HttpService httpService2 = this.service.dataSender;
                        // A true result from sendData also covers the cases where the batch was
                        // dropped for bad parameters or a 400 reply.
                        sent = httpService2.sendData(this.service.infoProvider.buildSaLogUrl(), buildSysData, bizData, this.service.infoProvider.getStorage());
                }
                if (this.service.sendResultCallback != null) {
                        this.service.sendResultCallback.sendResultCallback(sent, this.eventName == null ? "" : this.eventName);
                }
                SaLogger.logInfo("StatisticsService", "direct upload custom event end");
        }
}
