package com.mivaro.mobile.ebuy.transaction.service.serv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;
import com.mivaro.service.ebuy.config.LocalServer;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class EbuyCouponServiceTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    private GetEbuyCouponResult result;
    private Activity activity;

    private final GetEbuyCouponCallback callback = new GetEbuyCouponCallback() {
        @Override
        public boolean result(GetEbuyCouponResult couponResult) {
            result = couponResult;
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        ModuleManager modules = NoModules.build();
        modules.registerServer("device_info", new DeviceInfoService(RuntimeEnvironment.getApplication()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private GetEbuyCouponParams params() {
        GetEbuyCouponParams params = new GetEbuyCouponParams();
        params.setActId("act001");
        params.setActKey("key001");
        params.setCallerId("c1");
        return params;
    }

    private void takeCoupon() throws Exception {
        new EbuyCouponService().getEbuyCoupon(activity, params(), callback);
        PluginTestServer.waitFor(() -> result != null);
    }

    @Test
    public void takenCouponReachesTheCallerWithTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\",\"resultMsg\":\"got it\",\"mobileNum\":\"138****0000\"}"));
        takeCoupon();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        String path = request.getPath();
        assertTrue(path, path.startsWith("/quan/lqzx_rsf.do?"));
        assertTrue(path, path.contains("actId=act001"));
        assertTrue(path, path.contains("actKey=key001"));
        assertTrue(path, path.contains("cityId=025"));
        assertTrue(path, path.contains("callerId=c1"));
        assertEquals("0", result.resultCode);
        assertEquals("got it", result.resultMsg);
        assertEquals("0", ((JSONObject) result.responseObject).optString("resultCode"));
    }

    @Test
    public void refusedCouponGivesTheServerCodeAndTooManySmsErrorsItsOwnText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"2003\",\"resultMsg\":\"x\",\"mobileNum\":\"139\"}"));
        takeCoupon();

        assertEquals("2003", result.resultCode);
        assertEquals(activity.getString(R.string.ts_coupon_center_sms_error_text_3), result.resultMsg);
        assertEquals("139", result.mobileNum);
    }

    @Test
    public void bindMobileCodeOutsideTheShopScreensReachesTheCaller() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"2001\",\"resultMsg\":\"请先绑定手机\",\"mobileNum\":\"\"}"));
        takeCoupon();

        assertEquals("2001", result.resultCode);
        assertEquals("请先绑定手机", result.resultMsg);
    }

    @Test
    public void serverErrorGivesMinusOne() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        takeCoupon();

        assertEquals("-1", result.resultCode);
        assertNotNull(result.resultMsg);
    }
}
