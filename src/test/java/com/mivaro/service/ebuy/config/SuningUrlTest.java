/*
 * Checks how SuningUrl.initEnvironment handles a server property. Once the property is set, the
 * environment name is recorded and the host constants point at that server. A request built from
 * ORDER_SUNING_COM then reaches a local MockWebServer. One queued answer is read back over a plain
 * HttpURLConnection, and the recorded path is checked.
 */
package com.mivaro.service.ebuy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class SuningUrlTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(SuningUrl.SERVER_PROPERTY);
        // Resets to prd after clearing the property so that the static host constants stop
        // pointing at this shut-down server for later tests.
        SuningUrl.initEnvironment("prd");
        server.shutdown();
    }

    @Test
    public void everyHostFollowsTheServerSetting() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\"}"));
        server.start();
        System.setProperty(SuningUrl.SERVER_PROPERTY, server.url("/").toString());
        SuningUrl.initEnvironment("sit");

        assertEquals("sit", SuningUrl.ENVIRONMENT);
        assertTrue(SuningUrl.PASSPORT_SUNING_COM.startsWith(server.url("/").toString()));
        HttpURLConnection connection = (HttpURLConnection) new URL(
                SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do").openConnection();
        InputStream in = connection.getInputStream();
        // The \A delimiter makes Scanner return the whole stream as one token.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();

        assertEquals("{\"code\":\"0\"}", body);
        RecordedRequest request = server.takeRequest();
        // The order host maps to the /order/ path prefix on the local server.
        assertEquals("/order/mobile/v1/pay/paySubmit.do", request.getPath());
    }
}
