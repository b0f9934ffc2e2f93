/*
 * Checks that SNInstrumentation records network calls made through it and that StatisticsService
 * uploads those records. One MockWebServer answers the app's own requests, and a second receives
 * uploads, its address given through the statistics server property. An entry stays queued while
 * its upload fails and is left out once an upload succeeds.
 */
package com.mivaro.statistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SNInstrumentationTest {
    private final MockWebServer appServer = new MockWebServer();
    private final MockWebServer uploadServer = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        uploadServer.start();
        // Set before each test's calls, so uploads go to this server.
        System.setProperty(StatisticsService.SERVER_PROPERTY, uploadServer.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(StatisticsService.SERVER_PROPERTY);
        appServer.shutdown();
        uploadServer.shutdown();
    }

    /**
     * Waits up to 5 s for the next upload and returns its body as text.
     */
    private String takeUpload() throws InterruptedException {
        return uploadServer.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
    }

    @Test
    public void okhttpCallIsRecordedAndUploadedOnceTheServerTakesIt() throws Exception {
        appServer.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        appServer.start();
        // A failing upload keeps the entry queued
        uploadServer.enqueue(new MockResponse().setResponseCode(500));

        Request request = new Request.Builder().url(appServer.url("/goods/list.do")).build();
        // newCall3 builds the call through the instrumentation, so this 404 exchange is recorded.
        Response response = SNInstrumentation.newCall3(new OkHttpClient(), request).execute();
        response.body().string();
        response.close();

        // The first upload follows the call without an explicit upload() and gets the 500 queued
        // above.
        appServer.takeRequest();
        String failed = takeUpload();
        assertTrue(failed, failed.contains("goods\\/list.do"));

        uploadServer.enqueue(new MockResponse());
        StatisticsService.getInstance().upload();
        String body = takeUpload();
        assertTrue(body, body.contains("goods\\/list.do"));
        assertTrue(body, body.contains("\"statusCode\":\"404\""));

        // Once the server took it, the entry is not sent again
        uploadServer.enqueue(new MockResponse());
        StatisticsService.getInstance().addRecord("custom", new JSONObject());
        StatisticsService.getInstance().upload();
        String next = takeUpload();
        assertFalse(next, next.contains("goods\\/list.do"));
        // Three uploads in all: the failed one, the resend that succeeded, and the custom
        // record's.
        assertEquals(3, uploadServer.getRequestCount());
    }

    @Test
    public void openConnectionRecordsTheUrl() throws Exception {
        appServer.enqueue(new MockResponse().setBody("ok"));
        appServer.start();

        // openConnection returns a connection whose requests are recorded, as the image path in
        // the upload below shows.
        HttpURLConnection connection = (HttpURLConnection) SNInstrumentation.openConnection(new URL(appServer.url("/img/a.png").toString()));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();

        uploadServer.enqueue(new MockResponse());
        StatisticsService.getInstance().upload();
        String body = takeUpload();
        assertTrue(body, body.contains("img\\/a.png"));
    }
}
