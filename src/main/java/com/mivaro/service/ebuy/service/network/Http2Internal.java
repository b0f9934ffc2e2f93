package com.mivaro.service.ebuy.service.network;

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

    public String performModify(String url) {
        if (mHttpsEnable && url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }
}
