package com.mivaro.statistics.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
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

    @After
    public void tearDown() throws Exception {
        appServer.shutdown();
        uploadServer.shutdown();
    }

    private void drain() throws Exception {
        StatisticsService.getInstance().setUploadUrl(null);
        uploadServer.enqueue(new MockResponse());
        StatisticsService.getInstance().setUploadUrl(uploadServer.url("/drain").toString());
        StatisticsService.getInstance().upload();
        uploadServer.takeRequest(5, TimeUnit.SECONDS);
        waitForPending(0);
        StatisticsService.getInstance().setUploadUrl(null);
    }

    private void waitForPending(int expected) throws InterruptedException {
        for (int i = 0; i < 100 && StatisticsService.getInstance().getPendingCount() != expected; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void okhttpCallIsRecordedAndUploadedOnceTheServerTakesIt() throws Exception {
        uploadServer.start();
        StatisticsService.getInstance().addHttpEntry(new com.mivaro.statistics.beans.HttpInformationEntry());
        drain();
        appServer.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        appServer.start();

        Request request = new Request.Builder().url(appServer.url("/goods/list.do")).build();
        Response response = SNInstrumentation.newCall3(new OkHttpClient(), request).execute();
        response.body().string();
        response.close();

        appServer.takeRequest();
        assertEquals(1, StatisticsService.getInstance().getPendingCount());

        // A failing upload keeps the entry queued
        uploadServer.enqueue(new MockResponse().setResponseCode(500));
        StatisticsService.getInstance().setUploadUrl(uploadServer.url("/ct").toString());
        StatisticsService.getInstance().upload();
        uploadServer.takeRequest(5, TimeUnit.SECONDS);
        Thread.sleep(100);
        assertEquals(1, StatisticsService.getInstance().getPendingCount());

        uploadServer.enqueue(new MockResponse());
        StatisticsService.getInstance().upload();
        String body = uploadServer.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("goods\\/list.do"));
        assertTrue(body, body.contains("\"statusCode\":\"404\""));
        waitForPending(0);
        assertEquals(0, StatisticsService.getInstance().getPendingCount());
    }

    @Test
    public void openConnectionRecordsTheUrl() throws Exception {
        uploadServer.start();
        drain();
        appServer.enqueue(new MockResponse().setBody("ok"));
        appServer.start();

        HttpURLConnection connection = (HttpURLConnection) SNInstrumentation.openConnection(new URL(appServer.url("/img/a.png").toString()));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
        assertEquals(1, StatisticsService.getInstance().getPendingCount());

        uploadServer.enqueue(new MockResponse());
        StatisticsService.getInstance().setUploadUrl(uploadServer.url("/ct").toString());
        StatisticsService.getInstance().upload();
        String body = uploadServer.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("img\\/a.png"));
        StatisticsService.getInstance().setUploadUrl(null);
    }
}
