/*
 * Registers a page route that opens WebViewActivity when the ad type code is 110001 or 1002 and
 * the route parameters hold a non-empty value under KEY_ADID. It also keeps the most recently
 * constructed module in a static field for getInstance.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.PageRouteHandler;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

/**
 * webview组件，经它取得application与系统服务；页面110001与1002在webview页面中打开adId的链接
 */
public class WebViewModule extends Module {

    private static WebViewModule sInstance;

    /**
     * Each construction overwrites sInstance, so getInstance returns the last module built, or
     * null before any is built.
     */
    public WebViewModule() {
        sInstance = this;
    }

    public static WebViewModule getInstance() {
        return sInstance;
    }

    @Override
    protected void registerRouter(ModuleManager moduleManager) {
        moduleManager.registerPageRouter(this, new PageRouteHandler() {
            @Override
            public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
                // For any other code the handler returns false and declines the route.
                if (adTypeCode != 110001 && adTypeCode != 1002) {
                    return false;
                }
                String url = routeParams == null ? null : routeParams.getString(KEY_ADID);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                // All route parameters are copied into the intent first, then the KEY_ADID value
                // is also put under the "background" extra.
                intent.putExtras(routeParams);
                intent.putExtra("background", url);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as the application.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        });
    }
}
