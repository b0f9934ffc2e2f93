/*
 * Sends a URL either to a native page or to the in-app web view. route looks for an adTypeCode
 * query parameter. If UrlParams.parseParams yields a non-empty value, the parsed Bundle goes to
 * BaseModule.pageRouter under that code. Otherwise, and for any URL without the parameter, the URL
 * is opened through toWebView. goBack closes the hosting Activity when the context is one.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.UrlParams;

/**
 * 页面与网页之间的跳转
 */
public class WebRouter {

    private final Context mContext;

    public WebRouter(Context context) {
        mContext = context;
    }

    /**
     * 内置浏览器打开地址
     */
    public void openUrl(String url) {
        // toWebView ignores empty or null urls itself, so callers need not check first.
        new SuningBaseIntent(mContext).toWebView(url);
    }

    /**
     * 带 adTypeCode 参数的地址按页面编号路由，其他地址用内置浏览器打开
     */
    public void route(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A plain substring test runs first, so ordinary URLs skip parameter parsing; a URL
        // holding "adTypeCode=" with an empty value still falls through to the web view.
        if (url.contains("adTypeCode=")) {
            Bundle bundle = UrlParams.parseParams(url);
            String adTypeCode = bundle.getString("adTypeCode");
            if (!TextUtils.isEmpty(adTypeCode)) {
                // The whole parsed Bundle, adTypeCode included, is passed on as the target page's
                // arguments.
                BaseModule.pageRouter(mContext, 0, adTypeCode, bundle);
                return;
            }
        }
        openUrl(url);
    }

    /**
     * 回到打开本页面的网页：关闭当前页面
     */
    public void goBack() {
        // For a non-Activity context, such as an application context, this does nothing.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
