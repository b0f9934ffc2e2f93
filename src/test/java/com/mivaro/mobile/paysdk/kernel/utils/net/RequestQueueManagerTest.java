/*
 * Checks which cookies RequestQueueManager attaches to requests sent to a local MockWebServer,
 * through both the plain queue and the auth queue. Each test fills a BasicCookieStore, hands it to
 * PayKernelApplication.setCookies, sends one GET through send and reads the Cookie header that the
 * server recorded. setUp empties the process-wide cookie handler first, so cookies set by earlier
 * servers cannot show up in that header.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.request.FormStringRequest;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueManagerTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        // the process's cookie handler, once set, holds what earlier tests' local servers set
        com.mivaro.mobile.epa.NetworkKits.net.toolbox.CookieHandlerProxy.getInstance().deleteAllCookie();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each value is the cookie's name plus "-value", so a sorted header can be compared as one
     * string. A null expiry leaves the cookie without an expiry date.
     */
    private static BasicClientCookie cookie(String name, String domain, String path, Date expiry) {
        BasicClientCookie cookie = new BasicClientCookie(name, name + "-value");
        cookie.setDomain(domain);
        cookie.setPath(path);
        cookie.setExpiryDate(expiry);
        return cookie;
    }

    /**
     * Queues an empty JSON answer and sends a GET to /pay/query.do through the chosen queue. It
     * waits up to five seconds for the request to arrive, then idles the main looper so the
     * response is delivered before the next send. It returns the Cookie header, which is null when
     * no cookie was sent.
     */
    private String send(boolean auth) throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        Request<String> request = new FormStringRequest(Request.Method.GET, server.url("/pay/query.do").toString(), "", null, null);
        if (auth) {
            RequestQueueManager.getInstance().addAuthRequest(request, this);
        } else {
            RequestQueueManager.getInstance().addToRequestQueue(request, this);
        }
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return recorded.getHeader("Cookie");
    }

    @Test
    public void onlyCookiesOfTheHostAndPathThatAreStillValidAreSent() throws Exception {
        BasicCookieStore store = new BasicCookieStore();
        String host = server.getHostName();
        store.addCookie(cookie("session", host, "/", null));
        // The leading-dot domain should still match the host, and path /pay covers /pay/query.do.
        store.addCookie(cookie("payPath", "." + host, "/pay", null));
        // otherPath (/member), otherHost (a different domain) and expired (one minute in the past)
        // must all be left out of the header.
        store.addCookie(cookie("otherPath", host, "/member", null));
        store.addCookie(cookie("otherHost", "other.example", "/", null));
        store.addCookie(cookie("expired", host, "/", new Date(System.currentTimeMillis() - 60000)));
        PayKernelApplication.setCookies(store);

        // The header is split on "; " and sorted so the check does not depend on the order of the
        // cookies.
        String[] sent = send(false).split("; ");
        java.util.Arrays.sort(sent);
        assertEquals("[payPath=payPath-value, session=session-value]", java.util.Arrays.toString(sent));
    }

    @Test
    public void authRequestsUseTheCopyMadeAfterTheLastSetCookies() throws Exception {
        BasicCookieStore first = new BasicCookieStore();
        first.addCookie(cookie("first", server.getHostName(), "/", null));
        PayKernelApplication.setCookies(first);
        assertEquals("first=first-value", send(true));

        BasicCookieStore second = new BasicCookieStore();
        second.addCookie(cookie("second", server.getHostName(), "/", null));
        PayKernelApplication.setCookies(second);
        // The first store is emptied only after the second setCookies, so the header can show only
        // the second store's cookie.
        first.clear();
        assertEquals("second=second-value", send(true));

        // An empty store should produce no Cookie header at all, so send returns null.
        PayKernelApplication.setCookies(new BasicCookieStore());
        assertNull(send(true));
    }
}
