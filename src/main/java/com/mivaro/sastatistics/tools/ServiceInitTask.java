/*
 * Restores saved data and then flushes pending data, with that order fixed within one task.
 */
package com.mivaro.sastatistics.tools;

final class ServiceInitTask implements Runnable {
    final StatisticsService2 service;

    ServiceInitTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.restoreData();
        service.flushPendingData();
    }
}
