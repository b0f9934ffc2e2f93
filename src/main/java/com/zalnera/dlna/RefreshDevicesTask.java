/*
 * Runnable that refreshes the device list by calling the static DLNASdkUIReceiver.refreshDevices
 * with the stored context.
 */
package com.zalnera.dlna;

import android.content.Context;

final class RefreshDevicesTask implements Runnable {
    final DLNASdkUIReceiver receiver;
    final Context context;

    RefreshDevicesTask(DLNASdkUIReceiver newDlnaReceiver, Context context) {
    	receiver = newDlnaReceiver;
    	this.context = context;
    }

    @Override
    public final void run() {
    	DLNASdkUIReceiver.refreshDevices(this.context);
    }
}
