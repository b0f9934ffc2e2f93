/*
 * Forwards the URL to the host app as a local broadcast with the PLUGIN_NOTICE_GOTO_HOST action,
 * once the activity is alive and FunctionUtil.isSnFinanceApp holds.
 */
package com.mivaro.mobile.epa.pagerouter.route;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;

/**
 * 插件消息
 */

public class PluginNoticeRoute implements RouteHandler {

    @Override
    public void handle(Activity activity, String url, PageRouterProxy.ResultCallback callback) {

        if(ActivityLifeCycleUtil.isActivityDestory(activity)){
            return;
        }

        // Here a failed app check ends the route with no page-action fallback and no callback.
        if (!FunctionUtil.isSnFinanceApp(activity)) {
            return;
        }

        //发送插件本地广播，通知宿主处理跳转
        Intent intent = new Intent("com.mivaro.mobile.epa.intent.action.PLUGIN_NOTICE_GOTO_HOST");
        intent.putExtra("url", url);
        // Receivers get the URL under "url" and a true "fromPageRouter" flag;
        // LocalBroadcastManager delivers them only within this app's process.
        intent.putExtra("fromPageRouter", true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
