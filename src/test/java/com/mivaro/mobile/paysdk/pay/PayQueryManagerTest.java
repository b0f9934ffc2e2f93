/*
 * Checks PayQueryManager.queryProtocol against a local server shared by the whole class, set up
 * through PayTestHost so the pay configuration reads the test host. The test queues a success
 * answer, queries for a merchant, then checks the request path and the result passed to the
 * callback: status 0000 and a LoanProtocol holding the URL from the answer.
 */
package com.mivaro.mobile.paysdk.pay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.LoanProtocol;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaySdkQueryResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayQueryManagerTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class: it starts the server and clears PayConfig's cached instance so
        // that the next reading picks up the test host.
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    @Test
    public void theLoanProtocolQueryHandsBackTheProtocolAddress() throws Exception {
        // Sets the cashier's context before the query is made.
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{\"url\":\"https://loan.example/protocol\"}}"));
        final List<PaySdkQueryResult> results = new ArrayList<>();
        PayQueryManager.getInstance().queryProtocol("{\"merchantNo\":\"RE5006\"}", new PayQueryManager.ProtocolCallback() {
            @Override
            public void onCompeleted(PaySdkQueryResult paySdkQueryResult) {
                results.add(paySdkQueryResult);
            }
        });
        // The request is taken first and the result awaited after it, because the callback can
        // come later than the request.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        PluginTestServer.waitFor(() -> !results.isEmpty());

        assertEquals("/epps-sdk/personalLoan/queryProtocol.do?", request.getPath());
        assertEquals("0000", results.get(0).getStatus());
        // getObj is cast to LoanProtocol for this query, and its URL must equal the one in
        // responseData.
        assertEquals("https://loan.example/protocol", ((LoanProtocol) results.get(0).getObj()).getUrl());
    }
}
