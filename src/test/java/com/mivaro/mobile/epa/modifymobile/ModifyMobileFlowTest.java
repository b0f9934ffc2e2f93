package com.mivaro.mobile.epa.modifymobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.modifymobile.activity.MmCheckMethodsActivity;
import com.mivaro.mobile.epa.modifymobile.activity.MmEmailAccountBindMobileActivity;
import com.mivaro.mobile.epa.modifymobile.activity.MmMobileBindHomeActivity;
import com.mivaro.mobile.epa.modifymobile.activity.MmMobileBindNewAcitivity;
import com.mivaro.mobile.epa.modifymobile.activity.MmMobileInfoActivity;
import com.mivaro.mobile.epa.modifymobile.model.ModifyMobileParams;
import com.mivaro.mobile.epa.riskcheckmanager.activity.RcmIDNoCheckActivity;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the bound mobile from the wallet's entry (as the plug-in's my-account screen calls it): the
 * bound number, the change home, the check methods, the ID-number check and the new number's binding.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyMobileFlowTest {

    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;
    private ModifyMobileProxy.ModifyMobileResult result;
    private String message;

    @Before
    public void setUp() throws Exception {
        server = BankcardTestServer.answer(answers);
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\","
                + "\"logonId\":\"13800138000\",\"bindMobile\":\"13800138000\",\"isBindMobile\":true,\"authStatus\":true}}"));
        answers.put("service=queryModBindMobileApply", BankcardTestServer.json("{\"responseCode\":\"0000\",\"isExist\":\"false\"}"));
        answers.put("service=updateMobileNoSupportTypes", BankcardTestServer.json("{\"responseCode\":\"0000\",\"needCheck\":true,"
                + "\"checkMethods\":[{\"name\":\"短信验证\",\"code\":\"100000\"},{\"name\":\"证件号验证\",\"code\":\"010000\"}]}"));
        answers.put("service=startRiskCheck", BankcardTestServer.json("{\"responseCode\":\"0000\",\"checkType\":\"IDNO\",\"orderId\":\"R1\"}"));
        answers.put("service=checkRiskIdNo", BankcardTestServer.json("{\"responseCode\":\"0000\",\"result\":\"T\",\"resultCode\":\"0000\",\"token\":\"K9\"}"));
        answers.put("service=sendNewMobileSmsCode", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
    }

    private <T extends Activity> T open(Activity from, Class<T> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    private static EditText edit(Activity activity, int id) {
        return ((CommEdit) activity.findViewById(id)).getEditText();
    }

    private static JSONObject sentData(RecordedRequest request) throws Exception {
        String path = request.getPath();
        String data = path.substring(path.indexOf("data=") + 5);
        // the risk checks URL-encode their data, the modify-mobile requests send it as it is
        data = data.contains("%") ? URLDecoder.decode(data, "UTF-8") : data;
        return new JSONObject(EpaEncrypt.decrypt(null, data));
    }

    /** The email bind's data: key=value pairs, URL-encoded before the query encodes them again */
    private static String sentPairs(RecordedRequest request) throws Exception {
        String path = request.getPath();
        String data = URLDecoder.decode(path.substring(path.indexOf("data=") + 5), "UTF-8");
        return EpaEncrypt.decrypt(null, URLDecoder.decode(data, "UTF-8"));
    }

    private RecordedRequest takeRequest(String service) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)) != null) {
            if (request.getPath().contains(service)) {
                return request;
            }
        }
        throw new AssertionError("no request " + service);
    }

    /** The wallet's entry to the bound mobile, its screen showing the server's user */
    private MmMobileInfoActivity openMobileInfo() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModifyMobileProxy.startModifyMobile("120000", ModifyMobileProxy.SourceType.SN_ANDROID,
                new ModifyMobileParams("token", "1.0", "SN_ANDROID", "phone", "15", "127.0.0.1"), "2.9.7", host, null,
                new ModifyMobileProxy.ModifyMobileCallback() {
                    @Override
                    public void onResult(ModifyMobileProxy.ModifyMobileResult r, boolean loginRequired, String msg) {
                        result = r;
                        message = msg;
                    }
                }, false);
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        });
        return open(host, MmMobileInfoActivity.class);
    }

    private MmMobileBindNewAcitivity reachNewMobilePage() throws Exception {
        final MmMobileInfoActivity info = openMobileInfo();
        assertEquals("138******00", ((TextView) info.findViewById(R.id.mobileNum)).getText().toString());

        info.findViewById(R.id.change_mobile).performClick();
        waitForPage(info);
        final MmMobileBindHomeActivity home = open(info, MmMobileBindHomeActivity.class);
        home.findViewById(R.id.mobile_nouse).performClick();
        waitForPage(home);
        final MmCheckMethodsActivity methods = open(home, MmCheckMethodsActivity.class);
        ListView list = (ListView) methods.findViewById(R.id.check_methods);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("证件号验证", ((TextView) row.findViewById(R.id.check_method)).getText().toString());

        list.performItemClick(row, 1, 1);
        waitForPage(methods);
        assertEquals("010000", sentData(takeRequest("service=startRiskCheck")).getString("riskCode"));
        RcmIDNoCheckActivity idCheck = open(methods, RcmIDNoCheckActivity.class);
        edit(idCheck, R.id.rcm_idno_input).setText("320102199001011234");
        idCheck.findViewById(R.id.rcm_idno_ok).performClick();
        waitForPage(methods);
        JSONObject idData = sentData(takeRequest("service=checkRiskIdNo"));
        assertEquals("R1", idData.getString("orderId"));
        assertEquals("320102199001011234", idData.getString("idNo"));
        assertTrue(idCheck.isFinishing());
        assertTrue(methods.isFinishing());
        return open(methods, MmMobileBindNewAcitivity.class);
    }

    private static void waitForPage(final Activity activity) throws Exception {
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
    }

    private void submitNewMobile(final Activity bindNew, String code) throws Exception {
        edit(bindNew, R.id.mm_sdk_mobie_new).setText("13900139000");
        bindNew.findViewById(R.id.mm_sdk_get_sms).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !bindNew.findViewById(R.id.mm_sdk_get_sms).isEnabled();
            }
        });
        edit(bindNew, R.id.mm_sdk_code_check).setText(code);
        assertTrue(bindNew.findViewById(R.id.mm_sdk_ok).isEnabled());
        bindNew.findViewById(R.id.mm_sdk_ok).performClick();
    }

    @Test
    public void verifiedUserBindsANewMobile() throws Exception {
        answers.put("service=updateBindMobileNo", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        final MmMobileBindNewAcitivity bindNew = reachNewMobilePage();
        submitNewMobile(bindNew, "123456");
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result != null;
            }
        });

        assertEquals(ModifyMobileProxy.ModifyMobileResult.SUCCESS, result);
        assertEquals("13900139000", message);
        JSONObject sms = sentData(takeRequest("service=sendNewMobileSmsCode"));
        assertEquals("13900139000", sms.getString("mobileNo"));
        JSONObject bind = sentData(takeRequest("service=updateBindMobileNo"));
        assertEquals("13900139000", bind.getString("newMobile"));
        assertEquals("123456", bind.getString("smsCode"));
        assertEquals("K9", bind.getString("token"));
        assertTrue(bindNew.isFinishing());
    }

    @Test
    public void anEmailAccountWithoutAMobileBindsOneWithAnSmsCode() throws Exception {
        answers.put("exchangeRandomNum.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"userInfo\":{\"accountNo\":\"8800123\","
                + "\"logonId\":\"wallet@example.com\",\"isBindMobile\":false,\"authStatus\":false}}"));
        answers.put("service=isEppAccountExceedLimit", BankcardTestServer.json("{\"responseCode\":\"0000\",\"isExceedLimit\":\"false\"}"));
        answers.put("service=send_sms_code", BankcardTestServer.json("{\"errorCode\":\"0000\"}"));
        answers.put("service=validate_sms_code", BankcardTestServer.json("{\"errorCode\":\"0000\"}"));
        answers.put("service=bind_phone_of_EPP_with_email", BankcardTestServer.json("{\"is_success\":\"T\"}"));
        MmMobileInfoActivity info = openMobileInfo();
        info.findViewById(R.id.change_mobile).performClick();
        waitForPage(info);
        submitNewMobile(open(info, MmEmailAccountBindMobileActivity.class), "123456");
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result != null;
            }
        });
        assertEquals(ModifyMobileProxy.ModifyMobileResult.EMAIL_ACCOUNT_SUCCESS, result);
        assertEquals("13900139000", message);
        String validate = sentPairs(takeRequest("service=validate_sms_code"));
        assertTrue(validate, validate.contains("smsCode=123456") && validate.contains("mobileNo=13900139000"));
        String bind = sentPairs(takeRequest("service=bind_phone_of_EPP_with_email"));
        assertTrue(bind, bind.contains("mobile=13900139000") && bind.contains("userNo=8800123"));
    }

    @Test
    public void wrongCodeKeepsTheNewMobilePage() throws Exception {
        answers.put("service=updateBindMobileNo", BankcardTestServer.json("{\"responseCode\":\"2001\",\"responseMsg\":\"验证码错误\"}"));
        final MmMobileBindNewAcitivity bindNew = reachNewMobilePage();
        submitNewMobile(bindNew, "000000");
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertNull(result);
        assertFalse(bindNew.isFinishing());
    }

    @Test
    public void anErrorAnswerWithoutAMessageEndsTheLoadingWithAnError() throws Exception {
        answers.put("service=queryModBindMobileApply", BankcardTestServer.json("{\"responseCode\":\"5001\"}"));
        final MmMobileInfoActivity info = openMobileInfo();
        info.findViewById(R.id.change_mobile).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(info.getFragmentManager().findFragmentByTag("ProgressDialog"));
        assertNull(shadowOf(info).peekNextStartedActivity());
    }
}
