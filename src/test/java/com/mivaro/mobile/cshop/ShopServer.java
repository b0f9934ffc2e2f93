package com.mivaro.mobile.cshop;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;

import java.net.URL;

import org.junit.rules.ExternalResource;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A server on this machine for the shop tests: the shop addresses keep the server setting of their
 * first use, so while a test runs every task's request is sent on to this server instead.
 */
public class ShopServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        SuningCaller.getInstance().setTaskUrlFilter(new SuningHurlStack.UrlFilter() {
            @Override
            public URL performFiltering(URL url) {
                return HttpUrl.get(url).newBuilder().host(server.getHostName()).port(server.getPort()).build().url();
            }
        });
    }

    @Override
    protected void after() {
        SuningCaller.getInstance().setTaskUrlFilter(null);
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
