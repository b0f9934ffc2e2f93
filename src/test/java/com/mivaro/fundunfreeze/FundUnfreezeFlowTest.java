package com.mivaro.fundunfreeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.fundunfreeze.activity.FundUnfreezeFaceVerifyActivity;
import com.mivaro.fundunfreeze.activity.FundUnfreezeIDCardOCRScanActivity;
import com.mivaro.fundunfreeze.activity.FundUnfreezeIDCardVerifyActivity;
import com.mivaro.fundunfreeze.activity.FundUnfreezeSMSCheckActivity;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The fund-unfreeze flow from the wallet page router's unfreezeFond route: ID card check (the code goes to the user's
 * phone), SMS check, then the face check with the SMS check's validate id.
 */
@RunWith(RobolectricTestRunner.class)
public class FundUnfreezeFlowTest {

    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = BankcardTestServer.answer(answers);
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"accountNo\":\"8800123\",\"userName\":\"张三丰\"}"));
    }

    /** The flow's pages are kept for the process until they close: its result goes out when the last one does */
    @After
    public void tearDown() {
        BankcardTestServer.closeAll();
    }

    private JSONObject sent(String action) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().endsWith("unFreeBalance/" + action + ".do")) {
                String body = request.getBody().readUtf8();
                return new JSONObject(EpaEncrypt.decrypt(null, URLDecoder.decode(body.substring(body.indexOf("data=") + 5), "UTF-8")));
            }
        }
        throw new AssertionError("no request " + action);
    }

    private FundUnfreezeIDCardVerifyActivity idCardPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouterProxy.getInstance().navigate(host, "unfreezeFond", null, null);
        FundUnfreezeIDCardVerifyActivity idCard = BankcardTestServer.open(host, FundUnfreezeIDCardVerifyActivity.class);
        assertEquals("张**", ((TextView) idCard.findViewById(R.id.user_name)).getText().toString());
        EditText idNo = ((CommEdit) idCard.findViewById(R.id.find_IDCard_no)).getEditText();
        idNo.setText("32010219900101123");
        assertFalse(idCard.findViewById(R.id.ok).isEnabled());
        idNo.setText("320102199001011234");
        assertTrue(idCard.findViewById(R.id.ok).isEnabled());
        return idCard;
    }

    @Test
    public void entryLeadsThroughTheIdCardAndSmsChecksToTheFaceCheck() throws Exception {
        answers.put("unFreeBalance/sendSmsCode.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        answers.put("unFreeBalance/checkSmsCode.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"validateId\":\"V1\"}"));
        FundUnfreezeIDCardVerifyActivity idCard = idCardPage();
        idCard.findViewById(R.id.ok).performClick();
        final FundUnfreezeSMSCheckActivity sms = BankcardTestServer.open(idCard, FundUnfreezeSMSCheckActivity.class);
        assertEquals("320102199001011234", sent("sendSmsCode").getString("idNo"));

        ((CommEdit) sms.findViewById(R.id.fuf_sms_code)).getEditText().setText("654321");
        sms.findViewById(R.id.fuf_sms_ok).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(sms).peekNextStartedActivity() != null;
            }
        });
        Intent face = shadowOf(sms).getNextStartedActivity();
        assertEquals(FundUnfreezeFaceVerifyActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("V1", face.getStringExtra("validateid"));
        JSONObject check = sent("checkSmsCode");
        assertEquals("654321", check.getString("smsCode"));
        assertEquals("320102199001011234", check.getString("idNo"));

        // the face check's return ends the SMS check
        shadowOf(sms).receiveResult(face, Activity.RESULT_OK, new Intent());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void theIdTypedOnTheSafeKeyboardIsSent() throws Exception {
        answers.put("unFreeBalance/sendSmsCode.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageRouterProxy.getInstance().navigate(host, "unfreezeFond", null, null);
        FundUnfreezeIDCardVerifyActivity idCard = BankcardTestServer.open(host, FundUnfreezeIDCardVerifyActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char key : "32010219900101123X".toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(key)).performClick();
        }
        idCard.findViewById(R.id.ok).performClick();
        BankcardTestServer.open(idCard, FundUnfreezeSMSCheckActivity.class);
        assertEquals("32010219900101123X", sent("sendSmsCode").getString("idNo"));
    }

    @Test
    public void errorAnswersAndAnEmptyCodeKeepTheChecks() throws Exception {
        answers.put("unFreeBalance/sendSmsCode.do", BankcardTestServer.json("{\"responseCode\":\"4001\",\"responseMsg\":\"证件号与账户不符\"}"));
        final FundUnfreezeIDCardVerifyActivity idCard = idCardPage();
        idCard.findViewById(R.id.ok).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !idCard.findViewById(R.id.ok).isEnabled();
            }
        });
        assertEquals("证件号与账户不符", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(idCard).peekNextStartedActivity() == null);

        answers.put("unFreeBalance/checkSmsCode.do", BankcardTestServer.json("{\"responseCode\":\"4002\",\"responseMsg\":\"验证码错误\"}"));
        FundUnfreezeSMSCheckActivity sms = BankcardTestServer.keep(Robolectric.buildActivity(FundUnfreezeSMSCheckActivity.class,
                new Intent().putExtra("idNo", "320102199001011234"))).setup().get();
        sms.findViewById(R.id.fuf_sms_ok).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        ((CommEdit) sms.findViewById(R.id.fuf_sms_code)).getEditText().setText("000000");
        sms.findViewById(R.id.fuf_sms_ok).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void scanButtonOpensTheIdCardScan() throws Exception {
        FundUnfreezeIDCardVerifyActivity idCard = idCardPage();
        idCard.findViewById(R.id.btnIDScan).performClick();
        FundUnfreezeIDCardOCRScanActivity scan = BankcardTestServer.open(idCard, FundUnfreezeIDCardOCRScanActivity.class);
        assertFalse(scan.findViewById(R.id.idcard_ocr_commit).isEnabled());
    }

    @Test
    public void certInfoInTheManualAuditIsSentOnCommit() throws Exception {
        answers.put("unFreeBalance/submitIdCardInfo.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        FundUnfreezeIDCardVerifyActivity idCard = idCardPage();
        idCard.findViewById(R.id.btnIDScan).performClick();
        FundUnfreezeIDCardOCRScanActivity scan = BankcardTestServer.open(idCard, FundUnfreezeIDCardOCRScanActivity.class);
        scan.onReviewed("", "张三丰", "320102199001011234", "2010.01.01", "2030.01.01");
        scan.findViewById(R.id.idcard_ocr_commit).performClick();
        scan.onCertInfoSuccess("张三丰", "320102199001011234", "2010.01.01", "2030.01.01", "C1");
        assertTrue(scan.findViewById(R.id.idcard_ocr_commit).isEnabled());
        scan.findViewById(R.id.idcard_ocr_commit).performClick();
        JSONObject ocr = sent("submitIdCardInfo");
        assertEquals("张三丰", ocr.getString("name"));
        assertEquals("320102199001011234", ocr.getString("idNo"));
        assertEquals("2030.01.01", ocr.getString("validDate"));
    }
}
