/*
 * Holds a lazily set SSLSocketFactory for HTTPS connections. init stores the platform default
 * factory once, and callers such as EpaHttpUrlConnectionStack read it on each request.
 */
package com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth;

import android.content.res.Resources;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS 连接用的 SSLSocketFactory: 系统信任的证书, 不带客户端证书
 */
public class HttpClientSslHelper {

    private static SSLSocketFactory sSslSocketFactory;

    public static synchronized void init(Resources resources) {
        if (sSslSocketFactory == null) {
            // Only the first call takes effect; later calls leave the stored factory as is.
            sSslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }

    /**
     * init 之前为 null (连接用系统默认)
     */
    public static synchronized SSLSocketFactory getSSLSocketFactory() {
        return sSslSocketFactory;
    }
}
