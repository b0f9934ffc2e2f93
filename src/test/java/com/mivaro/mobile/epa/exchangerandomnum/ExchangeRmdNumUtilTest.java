/*
 * Calls ExchangeRmdNumUtil.exchangeRmdNum against a mock server in the PRE environment. It checks
 * the request path and form fields, the stored user on success, and the results for code 5015 and
 * for another failure. Each call records the callback's result and message in fields, and exchange
 * waits until result is set.
 */
package com.mivaro.mobile.epa.exchangerandomnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRmdNumUtilTest {

    /**
     * Started in setUp and stopped in tearDown for every test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the callback; a non-null value ends exchange's wait.
     */
    private ExchangeRmdNumUtil.ExchangeRmdNumResult result;
    private String message;

    /**
     * PRE is the environment whose host the requests go to here; tearDown resets it to PRD.
     */
    @Before
    public void setUp() throws Exception {
        PayTestHost.start(server);
        Environment_Config.initNetWord(Environment_Config.NetType.PRE);
    }

    @After
    public void tearDown() throws Exception {
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        PayTestHost.stop(server);
    }

    /**
     * Passes the app key, SN_ANDROID, a version and the bankcard biz type; the null argument is
     * left unset.
     */
    private void exchange() throws Exception {
        ExchangeRmdNumUtil.exchangeRmdNum("120000", ExchangeRmdNumUtil.SourceType.SN_ANDROID, "2.9.7", "bankcard",
                RuntimeEnvironment.getApplication(), null, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult r, ExchangeRmdNumInterface userInfo, String msg) {
                        result = r;
                        message = msg;
                    }
                });
        PluginTestServer.waitFor(() -> result != null);
    }

    @Test
    public void successSetsTheWalletUser() throws Exception {
        // Every field the user object reads is present, so isUserInfoFull is expected to be true.
        server.enqueue(new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\","
                + "\"userName\":\"张三\",\"bindMobile\":\"13800138000\",\"authStatus\":true,\"payPwdStatus\":true}}"));

        exchange();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The form body is checked by substring, so field order does not matter.
        assertEquals("/ftis/user/exchangeRandomNum.do", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("appKey=120000"));
        assertTrue(body.contains("sourceType=SN_ANDROID"));
        assertTrue(body.contains("bizType=bankcard"));
        assertEquals(ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS, result);
        // getUser returns the user stored by the successful exchange.
        assertEquals("8800123", ExchangeRmdNumUtil.getUser().getAccountNo());
        assertEquals("张三", ExchangeRmdNumUtil.getUser().getUserName());
        assertTrue(ExchangeRmdNumUtil.getUser().isUserInfoFull());
    }

    @Test
    public void notLoggedInAndServerFailureAreReported() throws Exception {
        // 5015 maps to NEED_LOGON, even without a JSON content type header.
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"5015\",\"responseMsg\":\"请先登录\"}"));
        exchange();
        assertEquals(ExchangeRmdNumUtil.ExchangeRmdNumResult.NEED_LOGON, result);
        // The result's string form is its response code.
        assertEquals("5015", result.toString());

        // Cleared so the second exchange's wait does not end on the first result.
        result = null;
        server.enqueue(new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody("{\"responseCode\":\"1001\",\"responseMsg\":\"系统繁忙\"}"));
        exchange();
        assertEquals(ExchangeRmdNumUtil.ExchangeRmdNumResult.FAIL, result);
        // For a failure code, the server's responseMsg is passed through as the message.
        assertEquals("系统繁忙", message);
    }
}
