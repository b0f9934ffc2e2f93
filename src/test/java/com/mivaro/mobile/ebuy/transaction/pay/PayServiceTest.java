/*
 * Drives PayService's SDK payment against one shared mock server. Its dispatcher answers
 * pay-submit calls with a signed SDK string and every other call with a response carrying the
 * passport login flag header. Class setup points the pay test host and the app's server URL at the
 * mock, and class teardown undoes this in reverse. After each test the pay SDK's started flag is
 * reset. The test runs the cashier the order page starts and expects the page's next started
 * screen to be sign-in, with no failure reported.
 */
package com.mivaro.mobile.ebuy.transaction.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.TransactionService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {

    /**
     * Static because the BeforeClass and AfterClass hooks that start and stop it are static, and
     * all tests share it.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("paySubmit.do")) {
                    return new MockResponse().setBody("{\"isSuccess\":\"1\",\"sdkString\":\"sign-of-test\",\"eppPayVersion\":\"2.0\"}");
                }
                // the cashier's answer when its session needs the user to sign in again
                return new MockResponse().addHeader("passport.login.flag", "1").setBody("{\"responseCode\":\"0000\",\"responseData\":{}}");
            }
        });
        PayTestHost.start(server);
        // The server property is set before initEnvironment("prd") runs, and stopServer clears it
        // before calling initEnvironment again, so the URL setup is rebuilt with and then without
        // the mock's address.
        System.setProperty(SuningUrl.SERVER_PROPERTY, server.url("/").toString());
        SuningUrl.initEnvironment("prd");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Undoes startServer in reverse order: property, environment, then pay host.
        System.clearProperty(SuningUrl.SERVER_PROPERTY);
        SuningUrl.initEnvironment("prd");
        PayTestHost.stop(server);
    }

    @After
    public void tearDown() {
        // SNPay is a shared instance, so its started flag is cleared to keep one test's payment
        // from leaking into the next.
        SNPay.getInstance().setSDKStart(false);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // The cashier is started only after the network answer arrives, so this polls with peek,
        // which leaves the intent queued, and then takes it with get, which removes it.
        PluginTestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theCashierAskingForSignInOpensTheOrderPagesSignIn() throws Exception {
        PayTestHost.host();
        BaseActivity orderPage = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<String> failures = new ArrayList<>();

        new PayService().toEppSDKPay(orderPage, "O100", "PINGO", new TransactionService.PayCallback() {
            @Override
            public boolean success() {
                return false;
            }

            @Override
            public void fail(String message) {
                // Collected so the test can assert that no failure message was reported.
                failures.add(message);
            }
        });
        Intent cashier = nextStarted(orderPage);
        // The cashier's class is loaded from the recorded intent and launched with it, so its own
        // request reaches the dispatcher's sign-in answer.
        Robolectric.buildActivity(Class.forName(cashier.getComponent().getClassName()).asSubclass(Activity.class), cashier).setup();

        // The first intent was already taken by nextStarted above, so this second one is what the
        // cashier caused the order page to start.
        assertEquals(LoginActivity.class.getName(), nextStarted(orderPage).getComponent().getClassName());
        assertTrue(failures.isEmpty());
    }
}
