/*
 * Starts a visible period only once, because the sending flag guards it and repeated calls do
 * nothing until that flag is cleared. It starts the send loop, stamps the start time, flushes
 * pending data, and queues a launch event and a wait-queue upload.
 */
package com.mivaro.sastatistics.tools;

final class AppVisibleTask implements Runnable {
    private static final String TAG = "StatisticsService";

    final StatisticsService2 service;

    AppVisibleTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.sending) {
            service.markSending();
            service.startLoopSend();
            service.appStartTime = service.infoProvider.getServerTimeString();
            SaLogger.logInfo(TAG, "app is visible and start time is " + service.appStartTime);
            service.flushPendingData();
            long visibleTime = System.currentTimeMillis();
            // More than 30 seconds since appStartMillis resets the event ids and starts a new
            // session.
            if (visibleTime - service.appStartMillis > 30000L) {
                service.resetEventId();
                service.sessionManager.newSession();
            }

            service.updateUserId();

            service.addLaunchStartEvent();

            service.uploadWaitQueue();
        }
    }
}
