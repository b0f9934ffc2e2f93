/*
 * Checks that JSWebViewClient reports page load errors to the statistics server named by a system
 * property. Of the two errors, the one for a bundled android_asset page is left out. The network
 * page's error is uploaded with code -2 reported as "2", along with its description and its
 * address.
 */
package com.mivaro.statistics.tools;

import static org.junit.Assert.assertFalse;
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
        // Cleared so that later tests do not upload to this shut-down server.
        System.clearProperty(StatisticsService.SERVER_PROPERTY);
        server.shutdown();
    }

    @Test
    public void pageErrorsOfNetworkPagesAreReportedWithTheMappedCode() throws Exception {
        server.enqueue(new MockResponse());
        server.start();
        System.setProperty(StatisticsService.SERVER_PROPERTY, server.url("/").toString());
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JSWebViewClient client = new JSWebViewClient();

        client.onReceivedError(webView, -8, "timeout", "file:///android_asset/a.html");
        client.onReceivedError(webView, -2, "host lookup", "https://m.example/goods/1.html?x=1");
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"errorCode\":\"2\""));
        assertTrue(body, body.contains("\"errorName\":\"host lookup\""));
        // The body carries the slash escaped as \/, so the check matches that form.
        assertTrue(body, body.contains("goods\\/1.html"));
        assertFalse(body, body.contains("android_asset"));
    }
}
