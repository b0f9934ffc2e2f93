/*
 * Forwards the stored path to JsCallDecoder.callJava on whichever thread runs the task; no field
 * of the service is read.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.jsbridge.JsCallDecoder;

final class DataPurgeTask implements Runnable {

    final StatisticsService2 service;
    final String path;

    DataPurgeTask(StatisticsService2 service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void run() {
        JsCallDecoder.callJava(path);
    }
}
