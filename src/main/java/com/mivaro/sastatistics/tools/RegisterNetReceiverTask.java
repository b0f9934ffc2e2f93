/*
 * Registers a connectivity receiver bound to service.taskHandler only while no server time is
 * known and no receiver is registered yet. UnregisterNetReceiverTask clears the field, so a later
 * call can register a fresh one.
 */
package com.mivaro.sastatistics.tools;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

final class RegisterNetReceiverTask implements Runnable {
    final StatisticsService2 service;

    RegisterNetReceiverTask(StatisticsService2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.infoProvider.hasServerTime()) {
            if (service.netReceiver == null) {
                service.netReceiver = new NetBroadcastReceiver(service.taskHandler);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                service.appContext.registerReceiver(service.netReceiver, filter);
            }
        }
    }
}
