package com.mivaro.service.ebuy.config;

import org.junit.rules.ExternalResource;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A server on this machine that the app's hosts point at while a test runs (the pinbuy.server
 * setting); a test sets its dispatcher or queues its answers on {@link #server}.
 */
public class LocalServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty(SuningUrl.SERVER_PROPERTY, server.url("/").toString());
        SuningUrl.initEnvironment("prd");
    }

    @Override
    protected void after() {
        System.clearProperty(SuningUrl.SERVER_PROPERTY);
        SuningUrl.initEnvironment("prd");
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }
}
