package com.mivaro.mobile.epa.device.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    private static class Result implements HttpRequester.ResponseCallback {
        boolean called;
        Map<String, List<String>> header;
        String body;

        @Override
        public void onResult(Map<String, ? extends List<String>> header, String result) {
            called = true;
            this.header = (Map<String, List<String>>) header;
            body = result;
        }
    }

    private Result post(String url, Map<String, String> body, Map<String, String> headers) throws Exception {
        Result result = new Result();
        HttpRequester.INSTANCE.postAsync(url, body, headers, result);
        PluginTestServer.waitFor(() -> result.called);
        assertTrue(result.called);
        return result;
    }

    @Test
    public void bothMapsTravelAsRequestPropertiesAndTheAnswerComesBackWithItsHeaders() throws Exception {
        server.enqueue(new MockResponse().setHeader("serverTime", "1500").setBody("{\"responseCode\":\"0000\"}"));
        Map<String, String> body = new HashMap<>();
        body.put("appId", "key1");
        Map<String, String> headers = new HashMap<>();
        headers.put("token", "t1");

        Result result = post(server.url("/config").toString(), body, headers);

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("key1", request.getHeader("appId"));
        assertEquals("t1", request.getHeader("token"));
        assertEquals(0, request.getBodySize());
        assertEquals("{\"responseCode\":\"0000\"}", result.body);
        assertEquals("1500", result.header.get("serverTime").get(0));
    }

    @Test
    public void anAnswerWithABlankLineComesBackWhole() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\n\n\"responseMsg\":\"ok\"}"));

        assertEquals("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\"}", post(server.url("/config").toString(), null, null).body);
    }

    @Test
    public void failingAnswerGivesItsErrorBodyAndNoServerGivesNull() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        assertEquals("busy", post(server.url("/config").toString(), null, null).body);

        MockWebServer gone = new MockWebServer();
        gone.start();
        String url = gone.url("/config").toString();
        gone.shutdown();
        Result result = post(url, null, null);
        assertNull(result.body);
        assertNull(result.header);
    }
}
