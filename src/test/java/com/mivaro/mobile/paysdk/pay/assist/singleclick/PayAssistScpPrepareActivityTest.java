package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.password.ScpGuideFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.PaySubmitTest;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayAssistScpPrepareActivityTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    private final java.util.List<SNPayAssist.SDKResult> results = new java.util.ArrayList<>();

    @org.junit.After
    public void tearDown() {
        SNPayAssist.getInstance().setActive(false);
    }

    private static MockResponse answer(String body) {
        return new MockResponse().addHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens single-click pay as a host does and returns its guide page. */
    private PayAssistScpEnterActivity guidePage(String simplePass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CashierApplication.setmContext(app);
        server.enqueue(answer("{\"responseCode\":\"0000\",\"responseData\":{\"singleClickPayLeadInfo\":{\"scpProtocolName\":\"Agreement\","
                + "\"security\":{\"simplePass\":\"" + simplePass + "\"}}}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("appId", "120001");
        SNPayAssist.getInstance().openSingleClickPay(params, host, new SNPayAssist.AssistCallback() {
            @Override
            public void onAssistResult(SNPayAssist.SDKResult result, Map<String, Object> resultMap) {
                results.add(result);
            }
        });
        assertTrue(SNPayAssist.getInstance().isActive());
        Intent started = shadowOf(host).getNextStartedActivity();
        PayAssistScpPrepareActivity prepare = Robolectric.buildActivity(PayAssistScpPrepareActivity.class, started).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        Intent enter = null;
        for (int i = 0; i < 100 && enter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            enter = shadowOf(prepare).getNextStartedActivity();
        }

        assertEquals("/epps-pwg/singleClickAssist/assistInfo.do?", request.getPath());
        assertNotNull(enter);
        PayAssistScpEnterActivity guidePage = Robolectric.buildActivity(PayAssistScpEnterActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guidePage.getSupportFragmentManager().findFragmentByTag("PayAssistScpMainFragment") instanceof ScpGuideFragment);
        return guidePage;
    }

    private static android.support.v4.app.Fragment opened(PayAssistScpEnterActivity guidePage) {
        android.view.View guide = guidePage.getSupportFragmentManager().findFragmentByTag("PayAssistScpMainFragment").getView();
        guide.findViewById(com.mivaro.mobile.paysdk.pay.R.id.paysdk_fastpay_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.support.v4.app.Fragment> shown = guidePage.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void openingSingleClickPayFetchesTheOfferAndShowsTheGuide() throws Exception {
        guidePage("1");
    }

    @Test
    public void aRefusedPhonePermissionOffersToCancelOrOpenTheSettings() throws Exception {
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("appId", "120001");
        SNPayAssist.getInstance().openSingleClickPay(params, host, (result, resultMap) -> results.add(result));
        PayAssistScpPrepareActivity prepare = Robolectric.buildActivity(PayAssistScpPrepareActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        prepare.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        android.view.ViewGroup dialog = (android.view.ViewGroup) CustomDialog.getInstance().getView();
        assertEquals("需要读取手机状态权限以保障支付安全|取消|去设置|", PaySubmitTest.texts(dialog));
        ((android.view.ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1)).getChildAt(1).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(prepare).getNextStartedActivity().getAction());
        assertEquals(SNPayAssist.SDKResult.ABORT, results.get(0));
    }

    @Test
    public void theShortPasswordOpensSingleClickPay() throws Exception {
        android.support.v4.app.Fragment password = opened(guidePage("1"));
        assertTrue(password instanceof com.mivaro.mobile.paysdk.pay.assist.singleclick.password.SingleClickPasswordFragment);

        server.enqueue(answer("{\"responseCode\":\"0000\",\"responseData\":{}}"));
        ((com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText) password.getView()
                .findViewById(com.mivaro.mobile.paysdk.pay.R.id.sheet_pay_simple_edit)).getSecurityEdit().setText("123456");
        RecordedRequest open = server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        assertEquals("/epps-pwg/singleClickAssist/openSingleClickPay.do?", open.getPath());
        assertEquals("1", com.alibaba.fastjson.JSONObject.parseObject(com.mivaro.mobile.paysdk.pay.SNPayTest.decrypt(
                open.getBody().readUtf8())).getString("pwdType"));
        assertEquals(SNPayAssist.SDKResult.SUCCESS, results.get(0));
    }

    @Test
    public void aWrongLongPasswordOffersToRetryOrResetIt() throws Exception {
        android.support.v4.app.Fragment password = opened(guidePage("2"));
        assertTrue(password instanceof com.mivaro.mobile.paysdk.pay.assist.singleclick.password.SingleClickOpenFragment);

        server.enqueue(answer("{\"responseCode\":\"0214\",\"responseMsg\":\"密码错误，还可输入2次\",\"responseData\":{}}"));
        ((com.mivaro.mobile.paysdk.kernel.view.DenseSecurityPasswordEditText) password.getView()
                .findViewById(com.mivaro.mobile.paysdk.pay.R.id.sheet_pay_dense_edit)).getSecurityEdit().setText("abc12345");
        password.getView().findViewById(com.mivaro.mobile.paysdk.pay.R.id.sheet_pay_dense_btn).performClick();
        RecordedRequest open = server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        assertEquals("2", com.alibaba.fastjson.JSONObject.parseObject(com.mivaro.mobile.paysdk.pay.SNPayTest.decrypt(
                open.getBody().readUtf8())).getString("pwdType"));
        String dialog = com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.PaySubmitTest.texts(
                com.mivaro.mobile.paysdk.pay.common.CustomDialog.getInstance().getView());
        assertTrue(dialog, dialog.contains("密码错误，还可输入2次") && dialog.contains("忘记密码"));
        assertTrue(results.isEmpty());
    }
}
