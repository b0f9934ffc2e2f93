/*
 * Builds, once per process, a TLS SSLSocketFactory and the X509TrustManager it uses, both backed
 * by the platform's default trust store, since OkHttp takes the two together. Both getters are
 * synchronized and cache their result. Any setup failure is rethrown as IllegalStateException.
 */
package com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp 用的 SSL 配置: 系统信任的证书
 */
public class OkHttpSSLFactory {

    private static X509TrustManager sTrustManager;

    private static SSLSocketFactory sSocketFactory;

    public static synchronized SSLSocketFactory getSocketFactory(Context context) {
        if (sSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Using the same manager that getTrustManager returns keeps the socket factory
                // consistent with the manager handed to OkHttp; null key managers mean no client
                // certificate is presented.
                sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
                sSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sSocketFactory;
    }

    /**
     * 与 getSocketFactory 配套的信任管理器
     */
    public static synchronized X509TrustManager getTrustManager() {
        if (sTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        // If several X509 managers are returned the last one is kept; if none is,
                        // sTrustManager stays null and the next call tries again.
                        sTrustManager = (X509TrustManager) trustManager;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sTrustManager;
    }
}
