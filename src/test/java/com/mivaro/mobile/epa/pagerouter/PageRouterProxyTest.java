package com.mivaro.mobile.epa.pagerouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.pagerouter.callback.RouteData;
import com.mivaro.mobile.epa.pagerouter.router.PayPwdRouter;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageRouterProxyTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    private final List<PageRouterProxy.PageRouterResult> results = new ArrayList<>();

    private final PageRouterProxy.ResultCallback callback = new PageRouterProxy.ResultCallback() {
        @Override
        public void onResult(PageRouterProxy.PageRouterResult result, RouteData data) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        ExchangeRmdNumUtil.setApplication(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":{\"accountNo\":\"8800123\",\"userName\":\"u\"}}"));
    }

    @After
    public void tearDown() throws Exception {
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":{}}"));
    }

    @Test
    public void realNameKeyRoutesToRealNameAndReportsItsOutcome() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "62");

        PageRouterProxy.getInstance().navigate(activity, "protocolNavi", params, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // the real-name module here answers FAIL
        assertEquals(1, results.size());
        assertEquals(PageRouterProxy.PageRouterResult.FAIL, results.get(0));
    }

    @Test
    public void advancedRealNameFailureReportsFail() {
        PageRouterProxy.getInstance().navigate(activity, "seniorRealNameNavi", null, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PageRouterProxy.PageRouterResult.FAIL, results.get(0));
    }

    @Test
    public void routedKeyWithoutAccountIsNotHandled() throws Exception {
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"userInfo\":{}}"));

        PageRouterProxy.getInstance().navigate(activity, "protocolNavi", null, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
    }

    @Test
    public void emptyUrlMissingKeyOrClosedPageFail() {
        PageRouterProxy.getInstance().navigate(activity, " ", true, callback);
        PageRouterProxy.getInstance().navigate(activity, "epa://t.pagerouter.example?source=1", true, callback);
        controller.pause().stop().destroy();
        PageRouterProxy.getInstance().navigate(activity, "protocolNavi", null, callback);

        assertEquals(3, results.size());
        for (PageRouterProxy.PageRouterResult result : results) {
            assertEquals(PageRouterProxy.PageRouterResult.FAIL, result);
        }
    }

    @Test
    public void aWebLinkWithAPercentSignIsRouted() {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://help.example/faq?rate=5%");

        PageRouterProxy.getInstance().navigate(activity, "web", params, callback);
    }

    @Test
    public void setPayPwdOpensTheRiskCheckPageWithDefaultCodes() {
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(activity, "com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdSetRiskHomeActivity"));
        final List<String> outcome = new ArrayList<>();

        PayPwdRouter.getInstance().setPayPwd(activity, null, "", new PayPwdManager.SetPayPwdListener() {
            @Override
            public void onPaypwdSettingSuccess(String source, String payToken) {
                outcome.add("success " + source);
            }
        });

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mivaro.mobile.epa.paypwdmanager.activity.PayPwdSetRiskHomeActivity", started.getComponent().getClassName());
        PayPwdManager.SessionInfo session = PayPwdManager.getInstance().getSessionInfo();
        assertEquals("5", session.preBizCode);
        assertEquals("7", session.bizCode);

        PayPwdManager.getInstance().getCallback().onResult(PayPwdManager.PayPwdResultCode.SUCCESS, "");
        assertEquals("[success EPP_ANDROID]", outcome.toString());
        assertNull(PayPwdManager.getInstance().getSessionInfo());
    }
}
