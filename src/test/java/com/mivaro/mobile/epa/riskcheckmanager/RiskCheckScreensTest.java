package com.mivaro.mobile.epa.riskcheckmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmAddBankCardActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankCardIdNoActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankCheckListActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmBankListActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmFaceIdCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmIDNoCheckActivity;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmSMSCheckActivity;
import com.mivaro.mobile.faceid.LivenessUtil;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The risk checks as a caller starts them (RiskCheckManager.riskCheck): the server names the check, its
 * screen opens, and a check's answer naming another check opens the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskCheckScreensTest {

    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;
    private String resultCode;
    private Object result;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = BankcardTestServer.answer(answers);
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"accountNo\":\"8800123\",\"userName\":\"张三\",\"idType\":\"131000000010\"}"));
    }

    @After
    public void tearDown() {
        BankcardTestServer.closeAll();
    }

    /**
     * Starts a check whose start answer is the given one and opens the screen the manager starts.
     */
    private <T extends Activity> T startCheck(String startAnswer, Class<T> page) throws Exception {
        answers.put("service=startRiskCheck", BankcardTestServer.json(startAnswer));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        RiskCheckManager.getInstance().riskCheck("EPP_ANDROID", "01", host, new RiskCheckManager.CheckResultListener() {
            @Override
            public void onResult(String code, Object checkResult) {
                resultCode = code;
                result = checkResult;
            }
        }, null, null, "20", false);
        return BankcardTestServer.open(host, page);
    }

    private static EditText edit(Activity activity, int id) {
        return ((CommEdit) activity.findViewById(id)).getEditText();
    }

    private JSONObject sent(String service) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            String path = request.getPath();
            if (path.contains("service=" + service)) {
                return new JSONObject(EpaEncrypt.decrypt(null, URLDecoder.decode(path.substring(path.indexOf("data=") + 5), "UTF-8")));
            }
        }
        throw new AssertionError("no request " + service);
    }

    private static void waitForToast(final String text) throws Exception {
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private RcmBankCardIdNoActivity bankCardPageWithTheFirstBankChosen() throws Exception {
        answers.put("service=queryRiskBankCards", BankcardTestServer.json("{\"responseCode\":\"0000\","
                + "\"usableCards\":[{\"cardNo\":\"6222000011112222\",\"bankName\":\"甲银行\",\"bankNo\":\"2222\",\"bankType\":\"1\"}],"
                + "\"unusableCards\":[{\"cardNo\":\"6228000033334444\",\"bankName\":\"乙银行\",\"bankNo\":\"4444\",\"bankType\":\"2\"}]}"));
        final RcmBankCardIdNoActivity page = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"BANKCARD_IDNO\",\"orderId\":\"R2\"}",
                RcmBankCardIdNoActivity.class);
        assertEquals("20", sent("startRiskCheck").getString("riskCode"));
        assertEquals("R2", sent("queryRiskBankCards").getString("orderId"));
        // the cards are kept when the answer comes, after the request: the page's loading goes then
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getFragmentManager().findFragmentByTag("ProgressDialog") == null;
            }
        });

        page.findViewById(R.id.bank_check_list).performClick();
        RcmBankCheckListActivity list = BankcardTestServer.open(page, RcmBankCheckListActivity.class);
        ListView banks = (ListView) list.findViewById(R.id.bank_list);
        assertEquals(4, banks.getAdapter().getCount());
        View unusable = banks.getAdapter().getView(3, null, banks);
        assertEquals("乙银行（尾号4444）", ((TextView) unusable.findViewById(R.id.rcm_bank_name)).getText().toString());
        assertFalse(banks.getAdapter().isEnabled(3));
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);
        assertTrue(list.isFinishing());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(list).getResultIntent());
        assertEquals("已签约的银行卡甲银行储蓄卡（尾号2222），可进行验证",
                ((TextView) page.findViewById(R.id.tip2)).getText().toString());
        return page;
    }

    @Test
    public void bankCardCheckChecksTheCardAndIdAndSendsTheSmsCode() throws Exception {
        answers.put("service=checkRiskBankCard", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        answers.put("service=checkRiskIdNo", BankcardTestServer.json("{\"responseCode\":\"0000\",\"checkType\":\"SMS\",\"mobileNo\":\"138****0000\"}"));
        answers.put("service=sendRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        answers.put("service=checkRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\",\"token\":\"T9\"}"));
        RcmBankCardIdNoActivity page = bankCardPageWithTheFirstBankChosen();

        edit(page, R.id.bankcardnum).setText("6222000011112222");
        edit(page, R.id.id_No).setText("320102199001011234");
        assertTrue(page.findViewById(R.id.ok).isEnabled());
        page.findViewById(R.id.ok).performClick();
        RcmSMSCheckActivity sms = BankcardTestServer.open(page, RcmSMSCheckActivity.class);
        assertTrue(page.isFinishing());
        assertEquals("6222000011112222", sent("checkRiskBankCard").getString("cardNo"));
        assertEquals("320102199001011234", sent("checkRiskIdNo").getString("idNo"));
        assertEquals("R2", sent("sendRiskSmsCode").getString("orderId"));
        assertEquals("验证码将发送至手机 138****0000", ((TextView) sms.findViewById(R.id.rcm_sms_tip)).getText().toString());

        edit(sms, R.id.rcm_sms_code).setText("123456");
        sms.findViewById(R.id.rcm_sms_ok).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return resultCode != null;
            }
        });
        assertEquals("123456", sent("checkRiskSmsCode").getString("smsCode"));
        assertEquals(RiskCheckManager.CheckType.SUCCESS, resultCode);
        assertEquals("T9", new JSONObject((String) result).getString("token"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void wrongCardAndRefusedChecksKeepTheScreens() throws Exception {
        answers.put("service=checkRiskBankCard", BankcardTestServer.json("{\"responseCode\":\"3001\",\"responseMsg\":\"卡号有误\"}"));
        RcmBankCardIdNoActivity page = bankCardPageWithTheFirstBankChosen();
        edit(page, R.id.id_No).setText("320102199001011234");
        edit(page, R.id.bankcardnum).setText("6222000099998888");
        page.findViewById(R.id.ok).performClick();
        assertEquals("身份信息验证不通过", ShadowToast.getTextOfLatestToast());

        edit(page, R.id.bankcardnum).setText("6222000011112222");
        page.findViewById(R.id.ok).performClick();
        waitForToast("卡号有误");
        assertFalse(page.isFinishing());

        answers.put("service=sendRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        answers.put("service=checkRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"2001\",\"responseMsg\":\"验证码错误\"}"));
        RcmSMSCheckActivity sms = Robolectric.buildActivity(RcmSMSCheckActivity.class).setup().get();
        sms.findViewById(R.id.rcm_sms_ok).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        edit(sms, R.id.rcm_sms_code).setText("000000");
        sms.findViewById(R.id.rcm_sms_ok).performClick();
        waitForToast("验证码错误");
        assertFalse(sms.isFinishing());
        assertNull(resultCode);
    }

    @Test
    public void okWithNoSignedCardChosenRefusesTheIdentity() throws Exception {
        answers.put("service=queryRiskBankCards", BankcardTestServer.json("{\"responseCode\":\"0000\",\"usableCards\":[]}"));
        final RcmBankCardIdNoActivity page = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"BANKCARD_IDNO\",\"orderId\":\"R7\"}",
                RcmBankCardIdNoActivity.class);
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getFragmentManager().findFragmentByTag("ProgressDialog") == null;
            }
        });
        edit(page, R.id.bankcardnum).setText("6222000011112222");
        edit(page, R.id.id_No).setText("320102199001011234");
        page.findViewById(R.id.ok).performClick();
        assertEquals("身份信息验证不通过", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void idNumberCheckRefusesAnEmptyFieldAndAnErrorAnswer() throws Exception {
        answers.put("service=checkRiskIdNo", BankcardTestServer.json("{\"responseCode\":\"3002\",\"responseMsg\":\"证件号不符\"}"));
        RcmIDNoCheckActivity page = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"IDNO\",\"orderId\":\"R3\"}", RcmIDNoCheckActivity.class);
        page.findViewById(R.id.rcm_idno_ok).performClick();
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        edit(page, R.id.rcm_idno_input).setText("320102199001019999");
        page.findViewById(R.id.rcm_idno_ok).performClick();
        waitForToast("证件号不符");
        assertFalse(page.isFinishing());

        page.onBackPressed();
        assertEquals(RiskCheckManager.CheckType.CHANGE, resultCode);
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingTheSmsCheckAsksFirstAndGivingUpChangesTheCheck() throws Exception {
        answers.put("service=sendRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        RcmSMSCheckActivity sms = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"SMS\",\"orderId\":\"R6\"}",
                RcmSMSCheckActivity.class);

        sms.onBackPressed();
        sms.getFragmentManager().executePendingTransactions();
        View hint = ((DialogFragment) sms.getFragmentManager().findFragmentByTag("my_hint_dialog")).getView();
        assertEquals("短信可能有延迟，请再等一会", ((TextView) hint.findViewById(R.id.dialog_myhint_content)).getText().toString());
        hint.findViewById(R.id.dialog_leftbtn).performClick();
        sms.getFragmentManager().executePendingTransactions();
        assertNull(sms.getFragmentManager().findFragmentByTag("my_hint_dialog"));
        assertFalse(sms.isFinishing());

        sms.onBackPressed();
        sms.getFragmentManager().executePendingTransactions();
        ((DialogFragment) sms.getFragmentManager().findFragmentByTag("my_hint_dialog")).getView()
                .findViewById(R.id.dialog_rightbtn).performClick();
        assertEquals(RiskCheckManager.CheckType.CHANGE, resultCode);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void faceCheckWaitsForTheCapture() throws Exception {
        RcmFaceIdCheckActivity page = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"FACE\",\"orderId\":\"R4\","
                + "\"checkSessionId\":\"S4\",\"sessionCheck\":\"C4\"}", RcmFaceIdCheckActivity.class);
        page.findViewById(R.id.faceid_check).performClick();
        assertSame(page, LivenessUtil.instance.getActivity());
        assertFalse(page.isFinishing());
        assertNull(resultCode);

        page.findViewById(R.id.change_check_method).performClick();
        assertEquals(RiskCheckManager.CheckType.CHANGE, resultCode);
    }

    @Test
    public void cardDetailsCheckSendsTheCardIdNameAndBankPhone() throws Exception {
        answers.put("service=queryRiskBankCards", BankcardTestServer.json("{\"responseCode\":\"0000\",\"usableCards\":[]}"));
        answers.put("service=checkRiskBankInfo", BankcardTestServer.json("{\"responseCode\":\"0000\",\"token\":\"T7\"}"));
        RcmBankCheckActivity page = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"BANKCARD\",\"orderId\":\"R6\"}",
                RcmBankCheckActivity.class);
        edit(page, R.id.id_No).setText("320102199001011234");
        edit(page, R.id.bankcardnum).setText("6222000011112222");
        edit(page, R.id.name_check).setText("张三");
        edit(page, R.id.bank_mobile).setText("13812345678");
        page.findViewById(R.id.ok).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return resultCode != null;
            }
        });
        JSONObject check = sent("checkRiskBankInfo");
        assertEquals("R6", check.getString("orderId"));
        assertEquals("6222000011112222", check.getString("cardNo"));
        assertEquals("320102199001011234", check.getString("idNo"));
        assertEquals("13812345678", check.getString("mobileNo"));
        assertEquals(RiskCheckManager.CheckType.SUCCESS, resultCode);
        assertEquals("T7", new JSONObject((String) result).getString("token"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anErrorAnswerToTheStartFailsTheCheck() throws Exception {
        answers.put("service=startRiskCheck", BankcardTestServer.json("{\"responseCode\":\"9999\",\"responseMsg\":\"系统繁忙\"}"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        RiskCheckManager.getInstance().riskCheck("EPP_ANDROID", "01", host, new RiskCheckManager.CheckResultListener() {
            @Override
            public void onResult(String code, Object checkResult) {
                resultCode = code;
                result = checkResult;
            }
        }, null, null, "20", false);
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return resultCode != null;
            }
        });
        assertEquals(RiskCheckManager.CheckType.FAIL, resultCode);
        assertEquals("系统繁忙", result);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
    @Test
    public void addedCardIsCheckedAndItsBankPhoneGetsTheCode() throws Exception {
        answers.put("querySignableRcsInfoList.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"creditRcsInfoList\":{"
                + "\"A\":[{\"bankNameCn\":\"甲银行\"}],\"B\":[{\"bankNameCn\":\"乙银行\"}]}}"));
        answers.put("service=checkRiskBankCard", BankcardTestServer.json("{\"responseCode\":\"0000\",\"checkType\":\"SMS\"}"));
        answers.put("service=sendRiskSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        RcmAddBankCardActivity page = startCheck("{\"responseCode\":\"0000\",\"checkType\":\"ADD_BANKCARD\",\"orderId\":\"R5\"}",
                RcmAddBankCardActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.btn_right)).getText().toString());

        page.findViewById(R.id.supportBank).performClick();
        RcmBankListActivity banks = BankcardTestServer.open(page, RcmBankListActivity.class);
        final ListView list = findList(banks.findViewById(R.id.letterlistview));
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        assertEquals("乙银行", ((TextView) list.getAdapter().getView(3, null, list).findViewById(
                com.mivaro.mobile.epa.bankcard.R.id.bankname)).getText().toString());

        edit(page, R.id.bankcardnum).setText("6222000055556666");
        page.findViewById(R.id.next).performClick();
        RcmSMSCheckActivity sms = BankcardTestServer.open(page, RcmSMSCheckActivity.class);
        assertEquals("6222000055556666", sent("checkRiskBankCard").getString("cardNo"));
        assertEquals("验证银行预留手机", ((TextView) sms.findViewById(R.id.rcm_sms_title)).getText().toString());
        assertTrue(page.isFinishing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
