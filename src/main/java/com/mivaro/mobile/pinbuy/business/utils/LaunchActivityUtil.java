/*
 * Opens one of two screens from an Activity: a page reached by numeric id through BaseModule's
 * router, or WebViewActivity showing a URL that is built once from SuningUrl when the class loads.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.util.UrlUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

public class LaunchActivityUtil {
    private static String userFeedbackWap = UrlUtils.convertUrl(SuningUrl.S_SUNING_COM + "app.htm");

    public static void launcheNewsList(Activity activity) {
        Bundle bundle = new Bundle();
        // The bundle is empty, so the routed page receives no arguments.
        BaseModule.pageRouter(activity, 0, 240001, bundle);
    }

    public static void toWebview(Activity activity) {
        String url = userFeedbackWap;
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The URL is passed under the extra key "background".
        intent.putExtra("background", url);
        activity.startActivity(intent);

    }

}
