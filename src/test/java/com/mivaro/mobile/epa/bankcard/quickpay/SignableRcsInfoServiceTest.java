/*
 * Tests SignableRcsInfoService.querySignableRcsInfoList through the shared local server. The query
 * helper sets up BankcardConfig with a source type and a host callback, serves one canned answer
 * for querySignableRcsInfoList.do, runs the query, and waits until success, failure or a host
 * result arrives. The tests check the request as sent: method, path, header and the encrypted data
 * parameter. They also check that server and transport errors reach onFailure. A 5015 answer under
 * the SN_ANDROID source instead finishes the registered module pages and reports to the host
 * callback, with neither listener method called.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.common.ActivityRegistry;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignableRcsInfoServiceTest {

    /**
     * Each of the three fields below is filled by a different outcome, and the wait in query ends
     * on any of them.
     */
    private final List<String> proxyResults = new ArrayList<>();
    private NetworkBean success;
    private String failure;

    private MockWebServer query(SourceConfig.SourceType source, MockResponse answer) throws Exception {
        // The third argument, "session-1", is expected to arrive as the eppVersion request header.
        BankcardConfig.init("120000", source, "session-1", false, "", new GoBankcardProxy.ProxyCallback() {
            @Override
            public void onBankCardResult(GoBankcardProxy.BankCardResult result, String errorMsg) {
                proxyResults.add(result + " " + errorMsg);
            }

            @Override
            public void onJumpResult(GoBankcardProxy.JumpResult result, String errorMsg) {
            }
        });
        Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
        answers.put("querySignableRcsInfoList.do", answer);
        // The server is returned so a test can read the recorded request. answer() drains earlier
        // requests, so the first one taken is this query.
        MockWebServer server = BankcardTestServer.answer(answers);
        new SignableRcsInfoService().querySignableRcsInfoList("DEBIT_QUICKPAYMENT", "withdraw",
                new SignableRcsInfoService.SignableRcsCallback() {
                    @Override
                    public void onSuccess(NetworkBean response) {
                        success = response;
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        failure = errorCode + "|" + errorMsg;
                    }
                });
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ends on a listener success, a listener failure or a host result, whichever the
                // answer leads to.
                return success != null || failure != null || !proxyResults.isEmpty();
            }
        });
        return server;
    }

    @Test
    public void parametersArriveEncryptedAndTheAnswerReachesTheListener() throws Exception {
        MockWebServer server = query(SourceConfig.SourceType.EPP_ANDROID,
                BankcardTestServer.json("{\"responseCode\":\"0000\",\"debitRcsInfoList\":{\"A\":[]}}"));

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertTrue(request.getPath().startsWith("/ftis2-trade/quickPayService/querySignableRcsInfoList.do?"));
        assertEquals("session-1", request.getHeader("eppVersion"));
        HttpUrl url = request.getRequestUrl();
        // The query values travel encrypted in the data parameter and are read back with
        // EpaEncrypt.decrypt. The key is spelled "bussinessType", as the request carries it.
        JSONObject data = new JSONObject(EpaEncrypt.decrypt(null, url.queryParameter("data")));
        assertEquals("DEBIT_QUICKPAYMENT", data.getString("payTypeCode"));
        assertEquals("withdraw", data.getString("bussinessType"));

        assertNull(failure);
        // The success bean carries the parsed answer body, so the list key sent by the server is
        // visible in it.
        assertTrue(success.getResult().has("debitRcsInfoList"));
    }

    @Test
    public void serverErrorCodeAndTransportErrorReachTheListenerAsFailure() throws Exception {
        query(SourceConfig.SourceType.EPP_ANDROID, BankcardTestServer.json("{\"responseCode\":\"2001\",\"responseMsg\":\"no banks\"}"));
        assertEquals("2001|no banks", failure);
        assertNull(success);

        // Reset before the second query; otherwise its wait would end at once on the first query's
        // failure.
        failure = null;
        query(SourceConfig.SourceType.EPP_ANDROID, new MockResponse().setResponseCode(500));
        // A 500 has no server code, so the error code part before "|" is empty. The full string is
        // the assertion message, to show what arrived.
        assertTrue(failure, failure.startsWith("|"));
        assertNull(success);
    }

    @Test
    public void needLogonOutsideTheWalletAppClosesTheModulePagesAndTellsTheHost() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered so the test can see that a logon answer closes the module's pages.
        ActivityRegistry.register(page);

        query(SourceConfig.SourceType.SN_ANDROID, BankcardTestServer.json("{\"responseCode\":\"5015\",\"responseMsg\":\"login\"}"));

        // Both the result and the message print as 5015.
        assertEquals("[5015 5015]", proxyResults.toString());
        assertTrue(page.isFinishing());
        assertNull(success);
        assertNull(failure);
    }
}
