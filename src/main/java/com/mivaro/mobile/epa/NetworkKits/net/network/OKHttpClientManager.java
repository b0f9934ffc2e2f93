/*
 * Keeps one process-wide OkHttpClient with 15-second connect, read and write timeouts, redirects
 * turned off and the socket factory and trust manager from OkHttpSSLFactory. getInstance creates
 * the single manager lazily, using double-checked locking on a volatile field. excute runs a
 * synchronous call built through SNInstrumentation and falls back to a plain newCall if that
 * throws.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth.OkHttpSSLFactory;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpClientManager {

    private OkHttpClient mOkHttpClient;
    private static volatile OKHttpClientManager mInstance;

    private OKHttpClientManager() {
        createOKHttpClient();
    }


    private void createOKHttpClient() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Redirects are turned off so that OKHttpNetworkRequest follows 301 and 302 responses
        // itself within its time budget.
        okBuilder.connectTimeout(15, TimeUnit.SECONDS).
                readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .followRedirects(false).followSslRedirects(false)
                .sslSocketFactory(OkHttpSSLFactory.getSocketFactory(NetKitApplication.getContext()), OkHttpSSLFactory.getTrustManager());

        mOkHttpClient = okBuilder.build();

    }


    public static OKHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OKHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OKHttpClientManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns null rather than throwing when execution fails with an IOException, so callers must
     * check for null.
     */
    public Response excute(Request request) {

        Response response = null;
        Call call = null;

        try {
            call = SNInstrumentation.newCall3(mOkHttpClient,request);
        }catch (Exception e){
            LogUtils.logException(e);
            call = mOkHttpClient.newCall(request);
        }

        try {
            response = call.execute();
        } catch (IOException e) {

           LogUtils.logException(e);
        }
        return response;

    }
}
