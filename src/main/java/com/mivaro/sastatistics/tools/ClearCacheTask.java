/*
 * Empties both exposure record collections held by the service, the search one and the general
 * one, in a single task.
 */
package com.mivaro.sastatistics.tools;

final class ClearCacheTask implements Runnable {
    final StatisticsService2 service;

    ClearCacheTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.searchExposureRecords.clear();
        service.exposureRecords.clear();
    }
}
