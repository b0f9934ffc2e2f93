/*
 * Walks the wallet's pay-management screens under Robolectric against the shared local server. The
 * wallet entry with adId 0001 passes through the routing page to PayManageActivity, and from there
 * to the custom pay-order screen or the fingerprint guide. openPayManagement registers the login,
 * fingerprint and pay-type answers, with the order status as the only variable, and waits until
 * the default method is filled. Changes on the pay-order screen are sent when it is left with
 * back, and sentPayOrder decrypts the matching request's data field to check them.
 */
package com.mivaro.epa_plugin.account.paymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.FingerPayGuideActivity;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.epa_plugin.utils.prefs.PreferenceHelper;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;

import java.net.URLDecoder;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManageTest {

    @Before
    public void setUp() throws Exception {
        // Clears earlier answers and requests, so each test registers its own.
        PluginTestServer.start();
    }

    /** The wallet entry for pay management (adId 0001), its screen showing the server's first pay method */
    private PayManageActivity openPayManagement() throws Exception {
        return openPayManagement("00");
    }

    /** orderStatus: the custom pay order's status on the server, 00 on, 01 off */
    private PayManageActivity openPayManagement(String orderStatus) throws Exception {
        // A user with pay password and real-name status, unlike the last test's user, whose entry
        // stops at an alert.
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"bindMobile\":\"13812345678\","
                + "\"authStatus\":true,\"payPwdStatus\":true}");
        // Fingerprint pay reported closed, which the fingerprint test relies on.
        PluginTestServer.answer("service=queryFingerprintPayStatus", "{\"responseCode\":\"0000\",\"responseData\":{\"isOpen\":\"0\"}}");
        // Balance first and a debit card second; the balance's name is what the screen shows as
        // default.
        PluginTestServer.answer("paytype/paytypeHandler.do", "{\"responseCode\":\"0000\",\"responseData\":{\"status\":\"" + orderStatus + "\","
                + "\"payOrders\":[{\"payType\":\"EPP_BALANCE\"},{\"payType\":\"DEBIT_QUICKPAYMENT\",\"bankName\":\"示例银行\","
                + "\"cardTailNo\":\"1234\"}]}}");
        // The routing page starts pay management asynchronously, so nextStarted waits for the
        // intent.
        Intent manage = PluginTestServer.nextStarted(PluginTestServer.openWalletEntry("0001"));
        assertEquals(PayManageActivity.class.getName(), manage.getComponent().getClassName());

        final PayManageActivity activity = Robolectric.buildActivity(PayManageActivity.class, manage).setup().get();
        // The default method is filled only after the pay-type answer arrives, so the wait is on
        // non-empty text.
        PluginTestServer.waitFor(() -> activity.findViewById(R.id.tv_default_method) != null
                && ((TextView) activity.findViewById(R.id.tv_default_method)).length() > 0);
        assertEquals("账户余额", ((TextView) activity.findViewById(R.id.tv_default_method)).getText().toString());
        return activity;
    }

    /** Pay management's custom pay-order row, its screen created */
    private PayOrderActivity openPayOrder(String orderStatus) throws Exception {
        PayManageActivity manage = openPayManagement(orderStatus);
        manage.findViewById(R.id.ll_custom_pay_order).performClick();
        Intent order = PluginTestServer.nextStarted(manage);
        assertEquals(PayOrderActivity.class.getName(), order.getComponent().getClassName());
        return Robolectric.buildActivity(PayOrderActivity.class, order).setup().get();
    }

    private static JSONObject sentPayOrder(String service) throws Exception {
        // Waits up to ten seconds for a request whose body holds this service parameter.
        String form = PluginTestServer.sentBody("service=" + service);
        // The greedy pattern keeps the value after the last data= up to the next '&':
        // service=closePayOrder&data=X%2B yields X+ after URL-decoding, which is then decrypted to
        // JSON.
        return new JSONObject(EpaEncrypt.decrypt(null, URLDecoder.decode(form.replaceAll(".*data=([^&]*).*", "$1"), "UTF-8")));
    }

    @Test
    public void payOrderRowShowsTheServersOrderAndTurningItOffClosesItOnTheServer() throws Exception {
        PayOrderActivity activity = openPayOrder("00");
        ListView list = (ListView) activity.findViewById(R.id.pay_order_list);
        // Status 00 means the order is on, so the list shows; row 1 is the debit card, labelled
        // with bank name, card kind and tail number.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pay_order_parent).getVisibility());
        assertEquals("示例银行 储蓄卡（1234）", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.text1)).getText().toString());

        activity.findViewById(R.id.face_free_switch).performClick();
        // The switch change is sent only after back is pressed, and the screen finishes
        // asynchronously, hence the wait.
        activity.onBackPressed();
        PluginTestServer.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("自定义支付顺序已关闭", ShadowToast.getTextOfLatestToast());
        // Closing sends status 01.
        assertEquals("01", sentPayOrder("closePayOrder").getString("status"));
    }

    @Test
    public void turningTheCustomPayOrderOnSendsTheServersOrder() throws Exception {
        PayOrderActivity activity = openPayOrder("01");
        // With status 01 the list is hidden but keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_pay_order_parent).getVisibility());
        activity.findViewById(R.id.face_free_switch).performClick();
        activity.onBackPressed();
        PluginTestServer.waitFor(activity::isFinishing);
        assertEquals("更新支付顺序成功", ShadowToast.getTextOfLatestToast());
        JSONObject update = sentPayOrder("updatePayOrder");
        assertEquals("00", update.getString("status"));
        // Turning it on sends the order as the server gave it.
        assertEquals("EPP_BALANCE", update.getJSONArray("payOrders").getJSONObject(0).getString("payType"));
        assertEquals("DEBIT_QUICKPAYMENT", update.getJSONArray("payOrders").getJSONObject(1).getString("payType"));
    }

    @Test
    public void fingerprintRowOfAClosedFingerprintPayOpensItsGuideWhichRemembersTheRefusal() throws Exception {
        PayManageActivity manage = openPayManagement();
        manage.findViewById(R.id.fp_pay).performClick();
        Intent guide = PluginTestServer.nextStarted(manage);
        assertEquals(FingerPayGuideActivity.class.getName(), guide.getComponent().getClassName());
        FingerPayGuideActivity activity = Robolectric.buildActivity(FingerPayGuideActivity.class, guide).setup().get();
        // The guide is open because fingerprint pay was reported closed.
        activity.findViewById(R.id.fp_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancelling stores a positive value under withdraw_fp_guide plus custNo (C1 here); 0 is
        // the default when nothing was stored.
        assertTrue((Long) PreferenceHelper.getInstance().get("withdraw_fp_guide" + "C1", 0L) > 0);
    }

    @Test
    public void walletEntryForPayManagementShowsTheServersFirstPayMethod() throws Exception {
        // Every check lives in openPayManagement.
        openPayManagement();
    }

    @Test
    public void userWithoutPayPasswordIsAskedForRealNameInsteadOfPayManagement() throws Exception {
        // No pay password and no real-name status: the routing page shows its alert fragment
        // instead of starting pay management.
        PluginTestServer.answerWalletLogin("{\"accountNo\":\"A1\",\"custNo\":\"C1\",\"authStatus\":false}");
        final NewRoutingActivity router = PluginTestServer.openWalletEntry("0001");
        // The alert is added asynchronously, so the wait is on its tag; after that no activity may
        // have been started.
        PluginTestServer.waitFor(() -> router.getFragmentManager().findFragmentByTag("epaplugin_alert") != null);
        assertNotNull(router.getFragmentManager().findFragmentByTag("epaplugin_alert"));
        assertNull(shadowOf(router).getNextStartedActivity());
    }
}
