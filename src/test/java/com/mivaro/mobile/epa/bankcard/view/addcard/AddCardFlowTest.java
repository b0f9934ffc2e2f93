package com.mivaro.mobile.epa.bankcard.view.addcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.view.activity.BCAddShortCutCardActivity;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.view.CommEdit;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a quick-pay card from its card number: the card's bank, the SMS sent to the phone, the code checked, the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCardFlowTest {

    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();
    private MockWebServer server;
    private BCAddShortCutCardActivity activity;

    @Before
    public void setUp() throws Exception {
        BankcardConfig.init("120000", SourceConfig.SourceType.EPP_ANDROID, "session-1", false, "", null);
        server = BankcardTestServer.answer(answers);
    }

    private String requested(String path) throws Exception {
        for (RecordedRequest r = server.takeRequest(2, TimeUnit.SECONDS); r != null; r = server.takeRequest(1, TimeUnit.SECONDS)) {
            if (r.getPath().contains(path)) {
                return r.getPath();
            }
        }
        return null;
    }

    private static final String CARD_BIN = "{\"responseCode\":\"0000\",\"cardType\":\"1\",\"bankIconPath\":\"\","
            + "\"bankName\":\"示例银行\",\"rcsCode\":\"R1\",\"payChannelCode\":\"C1\",\"payTypeCode\":\"T1\",\"providerCode\":\"P1\","
            + "\"bankCardName\":\"示例银行储蓄卡\",\"viewInfo\":{\"cellPhone\":\"\"}}";

    private void waitForView(final int id) throws Exception {
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null || ShadowToast.getLatestToast() != null;
            }
        });
    }

    /** Opens add card as the wallet does, types the card number on the safe keyboard and confirms it. */
    private void typeCardNumber(String cardBinAnswer) throws Exception {
        answers.put("quickPayCheckCardBin.do", BankcardTestServer.json(cardBinAnswer));
        activity = Robolectric.buildActivity(BCAddShortCutCardActivity.class).setup().get();
        EditText field = ((CommEdit) activity.findViewById(R.id.bankcardnum)).getEditText();
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char digit : "6222021234567890".toCharArray()) {
            keyboard.getContentView().findViewWithTag(String.valueOf(digit)).performClick();
        }
        keyboard.getContentView().findViewWithTag("confirm").performClick();
        waitForView(R.id.cardinfo_bankname);
    }

    /** Fills the card's phone number on its info panel and asks for the SMS code. */
    private void askForSms(String answer) throws Exception {
        typeCardNumber(CARD_BIN);
        ((CommEdit) activity.findViewById(R.id.cardinfo_phonenum_edit)).getEditText().setText("13800000000");
        answers.put("sendQuickSignMsg.do", BankcardTestServer.json(answer));
        activity.findViewById(R.id.cardinfo_next).performClick();
        waitForView(R.id.code_check);
    }

    @Test
    public void aCardNumberLeadsThroughTheSmsCodeToTheSuccessPage() throws Exception {
        askForSms("{\"responseCode\":\"0000\",\"quickAuthId\":\"Q1\",\"smsSessionId\":\"S1\"}");
        assertTrue(requested("quickPayService/sendQuickSignMsg.do") != null);
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.tv_phone_number_info)).getText().toString());

        ((CommEdit) activity.findViewById(R.id.code_check)).getEditText().setText("123456");
        answers.put("submitQuickSign.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"quickAuthId\":\"Q1\"}"));
        answers.put("bofMobileQueryAccount.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"isAccountExit\":\"1\"}"));
        answers.put("bofOpen.do", BankcardTestServer.json("{\"responseCode\":\"0000\"}"));
        activity.findViewById(R.id.submit_btn).performClick();
        waitForView(R.id.textview_bank_info);
        assertTrue(requested("quickPayService/submitQuickSign.do") != null);
        assertEquals("示例银行  尾号7890", ((TextView) activity.findViewById(R.id.textview_bank_info)).getText().toString());
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.bcm_open_success_linear_agree).getVisibility() == android.view.View.VISIBLE;
            }
        });

        activity.findViewById(R.id.bcm_open_success_btn).performClick();
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(requested("quickPayService/bofOpen.do") != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSuccessPageKeepsItsBackIconAndClosesFromTheRightButton() throws Exception {
        activity = Robolectric.buildActivity(BCAddShortCutCardActivity.class).setup().get();
        OpenCardSuccessFragment success = new OpenCardSuccessFragment();
        success.setArguments(new android.os.Bundle());
        activity.addFragment(success, "add_shortcut_card", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) activity.findViewById(R.id.btn_back)).getCompoundDrawables()[0] != null);
        activity.findViewById(R.id.btn_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedCardNumberShowsTheServerMessage() throws Exception {
        typeCardNumber("{\"responseCode\":\"1001\",\"responseMsg\":\"暂不支持该银行\"}");

        assertEquals("暂不支持该银行", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.cardinfo_bankname) == null);
    }

    @Test
    public void aWrongSmsCodeShowsTheServerMessageAndStaysOnTheCodePage() throws Exception {
        askForSms("{\"responseCode\":\"0000\",\"quickAuthId\":\"Q1\"}");
        ((CommEdit) activity.findViewById(R.id.code_check)).getEditText().setText("123456");
        answers.put("submitQuickSign.do", BankcardTestServer.json("{\"responseCode\":\"2001\",\"responseMsg\":\"验证码错误\"}"));
        activity.findViewById(R.id.submit_btn).performClick();
        waitForView(R.id.textview_bank_info);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.textview_bank_info) == null);
    }
}
