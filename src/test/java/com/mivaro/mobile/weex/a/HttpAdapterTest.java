/*
 * Sends WXRequest objects through HttpAdapter to the mock server and records each WXResponse
 * handed to onHttpFinish. A POST must reach the server with its method, its body, and its paramMap
 * entries as headers. A 200 answer comes back with its status and raw bytes. The 503 answer comes
 * back with status and error code -1 and no data.
 */
package com.mivaro.mobile.weex.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.epa_plugin.PluginTestServer;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpAdapterTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Filled by the listener in completion order, and each send waits for exactly one new entry.
     */
    private final List<WXResponse> responses = new ArrayList<WXResponse>();

    /**
     * Records the size before sending, so the wait ends when the listener adds an entry, then
     * asserts that only one was added.
     */
    private void send(WXRequest request) throws Exception {
        int before = responses.size();
        new HttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpFinish(WXResponse response) {
                responses.add(response);
            }
        });
        PluginTestServer.waitFor(() -> responses.size() != before);
        assertEquals(before + 1, responses.size());
    }

    @Test
    public void pageRequestsGoOutAsWrittenAndAnswerWithTheBodyOrAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"goods\":[1,2]}"));
        // Responses are served in order: the POST gets the JSON body and the GET gets the 503.
        server.enqueue(new MockResponse().setResponseCode(503));

        WXRequest post = new WXRequest();
        post.url = server.url("/api/goods.do").toString();
        post.method = "POST";
        post.body = "{\"shop\":\"70012\"}";
        // paramMap entries go out as request headers, so x-page arrives as a header rather than in
        // the body or query.
        post.paramMap = Collections.singletonMap("x-page", "weex");
        send(post);
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", recorded.getMethod());
        assertEquals("/api/goods.do", recorded.getPath());
        assertEquals("{\"shop\":\"70012\"}", recorded.getBody().readUtf8());
        assertEquals("weex", recorded.getHeader("x-page"));
        // statusCode holds the HTTP code as a string.
        assertEquals("200", responses.get(0).statusCode);
        assertEquals("{\"goods\":[1,2]}", new String(responses.get(0).originalData, "UTF-8"));

        WXRequest get = new WXRequest();
        get.url = server.url("/api/goods.do?id=3").toString();
        get.method = "GET";
        send(get);
        assertEquals("GET", server.takeRequest(5, TimeUnit.SECONDS).getMethod());
        // The 503 is not passed through as is: both statusCode and errorCode become -1, and
        // originalData stays null.
        assertEquals("-1", responses.get(1).statusCode);
        assertEquals("-1", responses.get(1).errorCode);
        assertNull(responses.get(1).originalData);
    }
}
