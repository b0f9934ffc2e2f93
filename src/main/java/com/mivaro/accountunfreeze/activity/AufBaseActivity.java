/*
 * Base for the SDK's screens: each instance registers with ActivityTracker and finishes itself
 * when the success broadcast arrives, so one broadcast closes every open screen. When the last
 * tracked screen is destroyed, it reports ActivityTracker.result through the manager's callback.
 */
package com.mivaro.accountunfreeze.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.accountunfreeze.util.AccountUnFreezeManager;
import com.mivaro.accountunfreeze.util.ActivityTracker;

public class AufBaseActivity extends Activity {

    FinishReceiver receiver;
    LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // 添加接受广播的action
        filter.addAction("com.mivaro.mobile.epa.accountUnfreezeSuccess");
        // 注册广播接收者
        receiver = new FinishReceiver();
        localBroadcastManager.registerReceiver(receiver, filter);
        ActivityTracker.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
        // The check runs before unregister, so a size of 1 means this is the only tracked screen
        // left.
        if (ActivityTracker.activities != null && ActivityTracker.activities.size() == 1) {
            AccountUnFreezeManager.getCallback().onResult(ActivityTracker.result, false, null);
        }
        ActivityTracker.unregister(this);
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
