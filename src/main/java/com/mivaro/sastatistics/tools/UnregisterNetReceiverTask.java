/*
 * Unregisters the connectivity receiver if one is held and nulls the field, so repeat calls do
 * nothing and registration can happen again.
 */
package com.mivaro.sastatistics.tools;

final class UnregisterNetReceiverTask implements Runnable {

    final StatisticsService2 service;

    UnregisterNetReceiverTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.netReceiver != null) {
            service.appContext.unregisterReceiver(service.netReceiver);
            service.netReceiver = null;
        }
    }
}
