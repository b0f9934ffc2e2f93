/*
 * Sets the given user id, restores saved data and then calls flushUserId, in that order.
 */
package com.mivaro.sastatistics.tools;

final class ServiceSyncTask implements Runnable {
    final StatisticsService2 service;

    final String userId;

    ServiceSyncTask(StatisticsService2 service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        service.syncUserId(userId);
        service.restoreData();
        service.flushUserId();
    }
}
