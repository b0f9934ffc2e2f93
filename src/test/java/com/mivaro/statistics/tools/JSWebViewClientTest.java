package com.mivaro.statistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class JSWebViewClientTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        StatisticsService.getInstance().setUploadUrl(null);
        server.shutdown();
    }

    @Test
    public void pageErrorsOfNetworkPagesAreReportedWithTheMappedCode() throws Exception {
        server.enqueue(new MockResponse());
        server.start();
        StatisticsService.getInstance().setUploadUrl(null);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JSWebViewClient client = new JSWebViewClient();
        int before = StatisticsService.getInstance().getPendingCount();

        client.onReceivedError(webView, -8, "timeout", "file:///android_asset/a.html");
        assertEquals(before, StatisticsService.getInstance().getPendingCount());

        StatisticsService.getInstance().setUploadUrl(server.url("/ct").toString());
        client.onReceivedError(webView, -2, "host lookup", "https://m.example/goods/1.html?x=1");
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"errorCode\":\"2\""));
        assertTrue(body, body.contains("\"errorName\":\"host lookup\""));
        assertTrue(body, body.contains("goods\\/1.html"));
    }
}
