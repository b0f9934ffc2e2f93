/*
 * Sends NetworkBeanRequest through a real Volley queue to a local MockWebServer and checks both
 * the recorded request and how each reply is delivered. send waits until either listener has run
 * and checks that delivery happened on the main looper. Its callers then check the parsed
 * NetworkBean or the VolleyError, and the message VolleyErrorHelper derives from that error. The
 * cases are success, login-flag header, server error, dropped connection and unparseable body.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkBeanRequestTest {

    /**
     * As a JUnit rule the mock server is started before each test and shut down after it, so every
     * test gets a fresh server and request log.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private RequestQueue queue;
    private NetworkBean answer;
    private VolleyError failure;
    /**
     * Set by both listeners, so a non-null value means the request has ended one way or the other;
     * it also records which looper delivered the result.
     */
    private Looper answeredOn;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The network kit's context is set before any request is built.
        NetKitApplication.getInstance().setContext(app);
        queue = Volley.newRequestQueue(app, new HurlStack());
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the queue ends its dispatcher threads so they don't outlive the test.
        queue.stop();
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
        // Caching is turned off so that every send reaches the server and produces a recorded
        // request.
        request.setShouldCache(false);
        queue.add(request);
        // Blocks until a listener has run; the assertion after it requires Volley to deliver on
        // the main looper.
        PluginTestServer.waitFor(() -> answeredOn != null);
        assertSame(Looper.getMainLooper(), answeredOn);
    }

    @Test
    public void parametersArriveAndTheAnswerReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\",\"balance\":\"12.30\"}"));

        send("/ftis/balance/query.do", "data=abc&rpd=xyz");

        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("/ftis/balance/query.do", recorded.getPath());
        assertEquals("data=abc&rpd=xyz", recorded.getBody().readUtf8());
        // The body is sent form-encoded, so only the start of Content-Type is compared and any
        // charset suffix is allowed.
        assertTrue(recorded.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertNotNull(recorded.getHeader("uniqueFlag"));

        assertNull(failure);
        assertEquals("0000", answer.getResponseCode());
        assertEquals("ok", answer.getResponseMsg());
        assertEquals("12.30", answer.getResult().getString("balance"));
    }

    @Test
    public void loginFlagHeaderAnswersNotLoggedIn() throws Exception {
        // An HTML body with the login flag header is still delivered to the success listener, as a
        // bean whose response code is 5015.
        server.enqueue(new MockResponse().addHeader("passport.login.flag", "true").setBody("<html>login</html>"));

        send("/ftis/account/info.do", null);

        assertEquals("5015", answer.getResponseCode());
    }

    @Test
    public void serverErrorReachesTheErrorListener() throws Exception {
        // A 500 status reaches the error listener as a ServerError even though the body is valid
        // JSON.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"responseCode\":\"9999\"}"));

        send("/ftis/balance/query.do", "a=1");

        assertNull(answer);
        assertTrue(failure instanceof ServerError);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.generic_server_error),
                VolleyErrorHelper.getMessage(failure));
    }

    @Test
    public void droppedConnectionReachesTheErrorListener() throws Exception {
        // Every attempt is dropped, retries included.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });

        send("/ftis/balance/query.do", "a=1");

        assertNull(answer);
        assertNotNull(failure);
        // Depending on how the drop shows up, the error is either a NoConnectionError, mapped to
        // the no-network text, or another error, mapped to the general network error text.
        assertEquals(RuntimeEnvironment.getApplication().getString(
                failure instanceof NoConnectionError ? R.string.no_network : R.string.networkerror),
                VolleyErrorHelper.getMessage(failure));
    }

    @Test
    public void brokenJsonIsAParseError() throws Exception {
        // A body that isn't JSON is reported through the error listener with the parse-error
        // message rather than as a bean.
        server.enqueue(new MockResponse().setBody("not json"));

        send("/ftis/balance/query.do", "a=1");

        assertNull(answer);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_response_parse_error),
                VolleyErrorHelper.getMessage(failure));
    }
}
