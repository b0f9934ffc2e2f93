/*
 * Native methods that a web page calls to handle reward coupon pages. closeRewardCoupon logs its
 * payload and finishes the hosting Activity. openShakeRewardCoupon reads url from a JSON payload
 * and opens it in the kernel's wap Activity, started by class name.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页调用的本地方法：奖励券页面的打开和关闭
 */
public class JsBridge {

    private static final String WAP_ACTIVITY = "com.mivaro.mobile.paysdk.kernel.wap.PaySdkWapActivity";

    private final Activity activity;
    private final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 关闭奖励券页面
     */
    public void closeRewardCoupon(String jsonValue) {
        LogUtil.debug("JsBridge", "closeRewardCoupon:" + jsonValue);
        activity.finish();
    }

    /**
     * 在新页面打开 jsonValue 中 url 指向的摇一摇奖励券
     */
    public void openShakeRewardCoupon(String jsonValue) {
        try {
            // optString gives "" when url is missing, so a payload without it opens nothing.
            // Malformed JSON lands in the catch block and is only logged.
            String url = new JSONObject(jsonValue).optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setClassName(activity, WAP_ACTIVITY);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            LogUtil.debug("JsBridge", "openShakeRewardCoupon:" + e.getMessage());
        }
    }
}
