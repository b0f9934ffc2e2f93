/*
 * Gives every modify-mobile page a shared exit signal. Each instance registers a local-broadcast
 * receiver for the success action in onCreate and finishes itself when that action arrives, so one
 * broadcast closes all of these pages that are open. The receiver is unregistered in onDestroy,
 * which pairs with that registration.
 */
package com.mivaro.mobile.epa.modifymobile.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class MmBaseActivity extends Activity {
    /**
     * Created per instance in onCreate; the same object must be passed to unregisterReceiver in
     * onDestroy.
     */
    FinishReceiver finishReceiver;
    LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivaro.mobile.epa.modifyMobileSuccess");
        finishReceiver = new FinishReceiver();
        if (localBroadcastManager == null)
            localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.registerReceiver(finishReceiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(finishReceiver);
    }

    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
