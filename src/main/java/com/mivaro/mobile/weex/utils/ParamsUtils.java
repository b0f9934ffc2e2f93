/*
 * Turns intent extras into a URL query string and opens http(s) addresses in WXPageActivity by
 * filling in the caller's intent.
 */
package com.mivaro.mobile.weex.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.WXPageActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 打开weex页面时带来的参数
 */
public class ParamsUtils {

    private static final String TAG = "ParamsUtils";

    /**
     * 把intent带来的其他参数拼成url参数（key=value&key=value），页面地址和打开方式本身不拼
     */
    public static String buildParams(Bundle bundle, Context context) {
        StringBuilder params = new StringBuilder();
        for (String key : bundle.keySet()) {
            if ("bundleUrl".equals(key) || "fromPlugin".equals(key)) {
                continue;
            }
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            try {
                // The separator goes before every pair but the first, so the result has no leading
                // '&'; an empty bundle gives an empty string.
                if (params.length() > 0) {
                    params.append('&');
                }
                // Key and value are both URL-encoded, and any value type is turned to text with
                // String.valueOf; for example key "q" with value "a b" becomes "q=a+b".
                params.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                SuningLog.e(TAG, e);
            }
        }
        return params.toString();
    }

    /**
     * 用weex页面打开地址url：只接受http(s)地址，打开了返回true
     */
    public static boolean handleWeexIntent(Context context, Intent intent, String url) {
        if (context == null || TextUtils.isEmpty(url)
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        // The passed intent is changed in place: its target class and bundleUrl extra are
        // overwritten and its other extras kept.
        intent.setClass(context, WXPageActivity.class);
        intent.putExtra("bundleUrl", url);
        context.startActivity(intent);
        return true;
    }
}
