/*
 * Calls the Weex "jsbridge" module's cart and coupon methods on an instance over a WXPageActivity,
 * with a MockWebServer from the LocalServer rule standing in for the shopping services. The
 * dispatcher answers each request from the answers map by path suffix and records it in asked.
 * Replies come back through one JSCallback into a list. awaitReply takes them one at a time, and
 * request returns the decoded record of a call so its parameters can be checked.
 */
package com.mivaro.mobile.pinbuy.host.weexbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.mivaro.mobile.weex.WXPageActivity;
import com.mivaro.service.ebuy.config.LocalServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A page's cart and coupon calls through the app's bridge, served by the app's shopping service.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeCartAndCouponTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The rule owns the server's lifecycle; the test only sets its dispatcher.
     */
    private final MockWebServer server = local.server;
    /**
     * Keys are path endings and values are response bodies; the map is concurrent because the
     * dispatcher reads it on the server's thread.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Keyed by path without the query, so a second request to the same path overwrites the first.
     */
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    /**
     * The callback may run on a thread other than the test's, so the list is safe for concurrent
     * add and remove.
     */
    private final List<Object> replies = new CopyOnWriteArrayList<>();
    private WXSDKInstance instance;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // For example, "/a/b.do?x=1" gives the key "/a/b.do", and a path with no "?" is
                // used whole.
                String key = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                // The stored value is the full path, a space, then the body, so checks can find
                // parameters in either the query or the body.
                asked.put(key, path + " " + request.getBody().readUtf8());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    // The first answer whose key ends the path wins; if two keys match, the map's
                    // iteration order decides.
                    if (key.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                // Any unmatched request, the page bundle included, gets an empty JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        // as the app's start-up leaves them once its statement is accepted
        InitApplication.initWeex();
        InitApplication.initTSService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        // The bundle URL points at the mock server, so loading the page never leaves the test.
        intent.putExtra("bundleUrl", server.url("/weex/page.js").toString());
        instance = new WXSDKInstance(Robolectric.buildActivity(WXPageActivity.class, intent).setup().get());
    }

    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            replies.add(data);
        }
    };

    /**
     * Only the first reply is awaited; the size check then fails if an extra reply has already
     * arrived.
     */
    private Map<?, ?> awaitReply() throws Exception {
        PluginTestServer.waitFor(() -> !replies.isEmpty());
        assertEquals(1, replies.size());
        // Removing the reply leaves the list empty for the next awaitReply in the same test.
        return (Map<?, ?>) replies.remove(0);
    }

    private String request(String pathEnd) throws Exception {
        for (Map.Entry<String, String> entry : asked.entrySet()) {
            if (entry.getKey().endsWith(pathEnd)) {
                // Decoding turns percent-escapes back into quotes and equals signs, so the checks
                // can look for plain JSON or form pairs.
                return URLDecoder.decode(entry.getValue(), "UTF-8");
            }
        }
        // A missing request fails the test instead of returning null.
        throw new AssertionError("no request to " + pathEnd);
    }

    @Test
    public void pageAddsAGoodsToTheCartAndGetsTheCartTotal() throws Exception {
        answers.put("app/cart1/gateway/addCmmdty.do", "{\"code\":\"1\",\"data\":{\"cartHeadInfo\":"
                + "{\"isSuccess\":\"Y\",\"cartTotalQty\":\"5\",\"tempCartId\":\"t9\"}}}");

        // The arguments are the goods code, quantity, shop code, a false flag, five empty strings
        // and the callback.
        instance.callModuleMethod("jsbridge", "addCartRequest", "000000000123", "2", "0070000001",
                false, "", "", "", "", "", callback);

        Map<?, ?> reply = awaitReply();
        // The server's "Y" must reach the page as the boolean true, and the total quantity as the
        // string "5".
        assertEquals(true, reply.get("isSuccess"));
        assertEquals("5", reply.get("cartTotalQty"));
        String sent = request("app/cart1/gateway/addCmmdty.do");
        assertTrue(sent, sent.contains("\"cmmdtyCode\":\"000000000123\""));
        assertTrue(sent, sent.contains("\"shopCode\":\"0070000001\""));
        assertTrue(sent, sent.contains("\"cmmdtyQty\":\"2\""));
    }

    @Test
    public void pageDrawsACloudCouponByItsIdAndAnInterestFreeCoupon() throws Exception {
        answers.put("voucher/sendVoucher.do", "{\"resultCode\":\"0\"}");
        answers.put("lqzx_financial.do", "{\"responseCode\":\"E01\",\"responseMsg\":\"drawn out\"}");

        instance.callModuleMethod("jsbridge", "doNewCloudDrawWithVoucherId", "V42", "A1", callback);
        assertEquals(true, awaitReply().get("isSuccess"));
        // The cloud coupon's id goes to the server as voucherId.
        assertTrue(request("yzdh-web/voucher/sendVoucher.do").contains("voucherId=V42"));

        // the interest-free coupon server refuses: the page gets its code and message
        instance.callModuleMethod("jsbridge", "doInterestFreeDrawWithActID", "A2", "K2", callback);
        Map<?, ?> refused = awaitReply();
        // Code "E01" and its message must be passed to the page under errorCode and errorMsg.
        assertEquals(false, refused.get("isSuccess"));
        assertEquals("E01", refused.get("errorCode"));
        assertEquals("drawn out", refused.get("errorMsg"));
        String sent = request("lqzx_financial.do");
        assertTrue(sent, sent.contains("actId=A2") && sent.contains("key=K2"));
    }
}
