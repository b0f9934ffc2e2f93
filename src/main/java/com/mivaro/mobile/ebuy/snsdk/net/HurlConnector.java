package com.mivaro.mobile.ebuy.snsdk.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 由应用提供的连接器：决定如何打开连接、如何建立OkHttpClient和Call
 */
public interface HurlConnector {

    HttpURLConnection createConnection(URL url) throws IOException;

    OkHttpClient.Builder createOk3Builder();

    Call createOkCall(OkHttpClient client, Request request);
}
