package com.mivaro.mobile.epa.NetworkKits.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestControllerTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    private NetworkBean answer;
    private VolleyError failure;
    private Looper answeredOn;

    @Before
    public void setUp() throws Exception {
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    private void send(String path, String body) throws Exception {
        NetworkBeanRequest request = new NetworkBeanRequest(server.url(path).toString(), body,
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        answeredOn = Looper.myLooper();
                        answer = response;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answeredOn = Looper.myLooper();
                        failure = error;
                    }
                });
        VolleyRequestController.getInstance().addToRequestQueue(request);
        PluginTestServer.waitFor(() -> answeredOn != null);
        assertSame(Looper.getMainLooper(), answeredOn);
    }

    @Test
    public void walletRequestCarriesItsParametersAndTheAnswerReachesTheListener() throws Exception {
        server.enqueue(new MockResponse()
                .addHeader("Set-Cookie", "JSESSIONID=s1; Path=/")
                .setBody("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\",\"balance\":\"8.00\"}"));

        send("/ftis/balance/query.do", "data=abc&rpd=xyz");

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", recorded.getMethod());
        assertEquals("data=abc&rpd=xyz", recorded.getBody().readUtf8());
        assertEquals("EPP_ANDROID", recorded.getHeader("terminalType"));
        assertEquals("OKHttp", recorded.getHeader("networkType"));
        assertNotNull(recorded.getHeader("uniqueFlag"));
        assertEquals("13", recorded.getHeader("terminal"));
        assertNull(failure);
        assertEquals("0000", answer.getResponseCode());
        assertEquals("8.00", answer.getResult().getString("balance"));

        // the session cookie of the answer goes out with the next request
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\"}"));
        answeredOn = null;
        send("/ftis/balance/query.do", "a=1");
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie").contains("JSESSIONID=s1"));
    }

    @Test
    public void uploadSendsChineseFieldsAsTheyAre() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\"}"));
        Map<String, Object> params = new HashMap<>();
        params.put("city", "南京市");
        VolleyRequestController.getInstance().addToRequestQueue(new NetworkUploadRequest(
                server.url("/ftis/upload.do").toString(), params,
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        answeredOn = Looper.myLooper();
                        answer = response;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answeredOn = Looper.myLooper();
                        failure = error;
                    }
                }));
        PluginTestServer.waitFor(() -> answeredOn != null);

        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("南京市"));
        assertNull(failure);
    }

    @Test
    public void errorAnswerAndDroppedConnectionReachTheErrorListener() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        send("/ftis/balance/query.do", "a=1");
        assertNull(answer);
        assertTrue(failure instanceof ServerError);

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });
        answeredOn = null;
        failure = null;
        send("/ftis/balance/query.do", "a=1");
        assertNull(answer);
        assertNotNull(failure);
    }
}
