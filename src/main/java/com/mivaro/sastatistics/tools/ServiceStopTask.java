/*
 * Ends a visible period: checks the session, stops the send loop, clears the user id to an empty
 * string, resets launch state, then calls flushUserId.
 */
package com.mivaro.sastatistics.tools;

final class ServiceStopTask implements Runnable {
    final StatisticsService2 service;

    ServiceStopTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.checkSession();
        service.stopLoopSend();
        service.syncUserId("");
        service.resetLaunchState();
        service.flushUserId();
    }
}
