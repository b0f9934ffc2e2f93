/*
 * Runs the plug-in's request classes against a class-wide MockWebServer that each test feeds with
 * exactly one enqueued response. It then checks both the request the server recorded and what
 * reached the callback. Callbacks append to results, and answer() pairs the two by taking the next
 * recorded request and then idling the main looper until a result exists. Form bodies are split
 * with form(), and their encrypted data field is opened with EpaEncrypt.decrypt to compare field
 * names and values.
 */
package com.mivaro.epa_plugin.account.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.assets.payment.OaasOrderQuery;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.base_classes.h5.mail.MailListApi;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The plug-in's request layer against a local server: parsing, the logon header, errors.
 */
@RunWith(RobolectricTestRunner.class)
public class CopperPayServiceTest {

    /**
     * One server for every test in the class, started before the first test and stopped after the
     * last by PayTestHost.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    /**
     * JUnit builds a new test instance for each test, so the list starts empty every time.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        Environment_Config.initNetWord(null);
        UrlConfig.getInstance().init();
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    private RecordedRequest answer() throws Exception {
        // Waits at most five seconds; if no request came, the result is null and the path checks
        // fail.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Callbacks run on the main looper, which Robolectric advances only when idled, so the
        // wait idles it for up to ten seconds until a result is in.
        PluginTestServer.waitFor(() -> !results.isEmpty());
        return request;
    }

    /**
     * Splits on '&' and each pair at its first '=', URL-decoding both sides:
     * service=setCopperPayStatus&data=a%3D gives service=setCopperPayStatus and data=a=. A
     * repeated key keeps its last value, and every pair needs an '='.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    @Test
    public void statusOfSuccessfulQueryReachesTheCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{\"status\":\"1\"}}"));
        new CopperPayService().queryCopperPayStatus(new CopperPayService.StatusCallback() {
            @Override
            public void onResult(String status) {
                results.add(status);
            }
        });
        RecordedRequest request = answer();
        // A GET with no query string; the callback receives only responseData.status.
        assertEquals("/ftis2-trade/copper/queryCopperPayStatus", request.getPath());
        assertEquals("GET", request.getMethod());
        assertEquals("1", results.get(0));
    }

    @Test
    public void setStatusPostsTheFieldsEncryptedUnderTheServerNames() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\"}"));
        CopperPayService service = new CopperPayService();
        service.setListener(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                results.add(result);
            }
        });
        // The third argument is not among the decrypted fields checked below; the other four map
        // to ifWhiteList, pwdType, message and needUpdateAuthdata.
        service.setCopperPayStatus("1", "2", "pwd", "300", "0");
        RecordedRequest request = answer();
        assertEquals("POST", request.getMethod());
        assertEquals("/ftis2-trade/copper/setCopperPayStatus.do", request.getPath());
        Map<String, String> params = form(request.getBody().readUtf8());
        // The service name travels in plain form beside the encrypted data field.
        assertEquals("setCopperPayStatus", params.get("service"));
        JSONObject data = new JSONObject(EpaEncrypt.decrypt(null, params.get("data")));
        assertEquals("1", data.getString("ifWhiteList"));
        assertEquals("2", data.getString("pwdType"));
        assertEquals("300", data.getString("message"));
        assertEquals("0", data.getString("needUpdateAuthdata"));
        assertEquals("ok", ((ApiResponse) results.get(0)).getResponseMsg());
    }

    @Test
    public void logonHeaderTurnsIntoCode5015() throws Exception {
        // A login flag header with an HTML body must be reported as code 5015 rather than parsed.
        server.enqueue(new MockResponse().addHeader("passport.login.flag", "1").setBody("<html>login</html>"));
        // OaasOrderQuery is a shared instance, so each test sets its own callback; a null result
        // is stored as "none" so the call still shows.
        OaasOrderQuery.getInstance().setCallback(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                results.add(result == null ? "none" : result);
            }
        });
        OaasOrderQuery.getInstance().queryOaasOrderDetail("A100");
        RecordedRequest request = answer();
        // This query is a GET carrying service and the encrypted data in its query string.
        assertTrue(request.getPath().startsWith("/ftis/tradeOrder/queryOaasOrder.do?service=queryOaasOrderDetail&data="));
        assertEquals("5015", ((ApiResponse) results.get(0)).getResponseCode());
    }

    @Test
    public void unreadableBodyGoesToTheErrorPath() throws Exception {
        // A 200 answer that is not JSON reaches the callback as null.
        server.enqueue(new MockResponse().setBody("not json"));
        OaasOrderQuery.getInstance().setCallback(new ResponseCallback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                results.add(result == null ? "none" : result);
            }
        });
        OaasOrderQuery.getInstance().queryOaasOrderDetail("A100");
        answer();
        assertEquals("none", results.get(0));
    }

    @Test
    public void mailListFailureCarriesTheServerMessage() throws Exception {
        // A non-0000 code goes to onFailure with the server's responseMsg.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"3001\",\"responseMsg\":\"no mail\"}"));
        MailListApi.queryMailList("B", "F1", "C", "D", new MailListApi.ResultCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(String msg) {
                results.add(msg);
            }
        });
        RecordedRequest request = answer();
        assertEquals("/ftis2-trade/suningBank/getMailList.do", request.getPath());
        assertNotNull(form(request.getBody().readUtf8()).get("data"));
        assertEquals("no mail", results.get(0));
    }

    @Test
    public void serverErrorGivesTheUserMessage() throws Exception {
        // On HTTP 500 the body is ignored and onFailure gets the fixed busy message.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        MailListApi.queryMailList("B", "F1", "C", "D", new MailListApi.ResultCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(String msg) {
                results.add(msg);
            }
        });
        answer();
        assertEquals("服务器忙，请稍后再试", results.get(0));
    }
}
