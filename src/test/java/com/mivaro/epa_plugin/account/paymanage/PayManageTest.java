package com.mivaro.epa_plugin.account.paymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.router.NewRoutingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManageTest {

    @Before
    public void setUp() throws Exception {
        PluginTestServer.start();
    }

    @Test
    public void walletEntryForPayManagementShowsTheServersFirstPayMethod() throws Exception {
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"bindMobile\":\"13812345678\","
                + "\"authStatus\":true,\"payPwdStatus\":true}");
        PluginTestServer.answer("service=queryFingerprintPayStatus", "{\"responseCode\":\"0000\",\"responseData\":{\"isOpen\":\"0\"}}");
        PluginTestServer.answer("paytype/paytypeHandler.do", "{\"responseCode\":\"0000\",\"responseData\":{\"status\":\"00\","
                + "\"payOrders\":[{\"payType\":\"EPP_BALANCE\"},{\"payType\":\"DEBIT_QUICKPAYMENT\",\"bankName\":\"示例银行\","
                + "\"cardTailNo\":\"1234\"}]}}");
        Intent manage = PluginTestServer.nextStarted(PluginTestServer.openWalletEntry("0001"));
        assertEquals(PayManageActivity.class.getName(), manage.getComponent().getClassName());

        final PayManageActivity activity = Robolectric.buildActivity(PayManageActivity.class, manage).setup().get();
        PluginTestServer.waitFor(() -> activity.findViewById(R.id.tv_default_method) != null
                && ((TextView) activity.findViewById(R.id.tv_default_method)).length() > 0);
        assertEquals("账户余额", ((TextView) activity.findViewById(R.id.tv_default_method)).getText().toString());
    }

    @Test
    public void userWithoutPayPasswordIsAskedForRealNameInsteadOfPayManagement() throws Exception {
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":false}");
        final NewRoutingActivity router = PluginTestServer.openWalletEntry("0001");
        PluginTestServer.waitFor(() -> router.getFragmentManager().findFragmentByTag("epaplugin_alert") != null);
        assertNotNull(router.getFragmentManager().findFragmentByTag("epaplugin_alert"));
        assertNull(shadowOf(router).getNextStartedActivity());
    }
}
