package com.mivaro.service.ebuy.service.network;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;

/**
 * Whether requests go over https (a server switch): while enabled, performModify turns an http
 * URL into the https one of the same host and path.
 */
public class Http2Internal {

    private static final Http2Internal INSTANCE = new Http2Internal();

    private volatile boolean mHttpsEnable;

    public static Http2Internal getInstance() {
        return INSTANCE;
    }

    public void setHttpsEnable(boolean httpsEnable) {
        mHttpsEnable = httpsEnable;
    }

    /**
     * 网络任务的https请求可协商使用HTTP/2
     */
    public void configHttps2(Context context) {
        SuningCaller.getInstance().setHttp2Enabled(true);
    }

    public String performModify(String url) {
        if (mHttpsEnable && url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }
}
