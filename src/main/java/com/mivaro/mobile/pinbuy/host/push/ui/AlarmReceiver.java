/*
 * Re-initialises the push SDK when the alarm broadcast arrives, unless the static ON_PUSH flag is
 * true.
 */
package com.mivaro.mobile.pinbuy.host.push.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.host.initial.InitApplication;

/**
 * 主页定时（15分钟）唤起：应用在后台时重新启动推送服务
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * 应用在前台时为true（SuningActivityAspector随前后台切换设置）
     */
    public static boolean ON_PUSH = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens while ON_PUSH is true, so the push SDK is never re-initialised from this
        // alarm while the flag is set.
        if (!ON_PUSH) {
            InitApplication.initYXsdk();
        }
    }
}
