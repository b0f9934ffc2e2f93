/*
 * WebView client that lets the view load ordinary links itself and hands tel: links to the dialer
 * instead.
 */
package com.mivaro.fundunfreeze.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * 帮助中心的网页留在本页打开; 电话链接交给拨号界面
 */
class HelpCenterWebViewClient extends WebViewClient {

    private final WeakReference<Activity> activityRef;

    HelpCenterWebViewClient(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }
            // Returns true even when the activity is gone, so the WebView never tries to load a
            // tel: URL as a page.
            return true;
        }
        return false;
    }
}
