package com.mivaro.mobile.epa.bankcard.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.BankcardTestServer;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankcardScreensTest {

    private final Map<String, MockResponse> answers = new java.util.concurrent.ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        BankcardConfig.init("120000", SourceConfig.SourceType.EPP_ANDROID, "session-1", false, "", null);
        BankcardTestServer.answer(answers);
        // the wallet user is kept for the process: this test's user has no ID card type (a flat bank list)
        ExchangeRmdNumUtil.setUserInfo(new JSONObject("{\"accountNo\":\"8800123\",\"userName\":\"张三\"}"));
    }

    @Test
    public void managerListsTheCardsAndOpensTheDetail() throws Exception {
        answers.put("bankCardListQuery.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"bankCardInfoList\":[{\"cardNo\":\"****2222\","
                + "\"bankName\":\"示例银行\",\"cardType\":\"1\",\"cardId\":\"c1\",\"quickPayFlag\":true,\"entrustFlag\":false,"
                + "\"quickSingleTranLimit\":\"5000\",\"quickDayTranLimit\":\"20000\",\"color\":\"01\",\"iconUrl\":\"\"}]}"));
        // the card list is kept for the process and drawn at once: the list must be this test's
        com.mivaro.mobile.epa.bankcard.view.BankcardSelection.getInstance().setCardList(null);
        final BCBankCardManagerActivity manager = Robolectric.buildActivity(BCBankCardManagerActivity.class).setup().get();
        final ListView list = (ListView) manager.findViewById(R.id.listview_deposit_card);
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });

        assertEquals("银行卡", ((TextView) manager.findViewById(R.id.title)).getText().toString());
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals("**** **** **** 2222", ((TextView) row.findViewById(R.id.card_num)).getText().toString());
        assertEquals("储蓄卡", ((TextView) row.findViewById(R.id.bcm_card_item_userinfo)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(manager).getNextStartedActivity();
        assertEquals(BCBankCardDetailsActivity.class.getName(), detail.getComponent().getClassName());

        BCBankCardDetailsActivity details = Robolectric.buildActivity(BCBankCardDetailsActivity.class, detail).setup().get();
        assertEquals("示例银行", ((TextView) details.findViewById(R.id.card_details_cardname)).getText().toString());
        assertEquals("2222", ((TextView) details.findViewById(R.id.card_details_tailnum)).getText().toString());
        assertEquals("￥5000", ((TextView) details.findViewById(R.id.text_shotcut_single_limit)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.shortcut_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.large_amount_layout).getVisibility());
        assertEquals("管理", ((TextView) details.findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void aCardListThatCannotBeReadShowsTheRetryPage() throws Exception {
        answers.put("bankCardListQuery.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"bankCardInfoList\":[\"****2222\"]}"));
        com.mivaro.mobile.epa.bankcard.view.BankcardSelection.getInstance().setCardList(null);
        BCBankCardManagerActivity manager = Robolectric.buildActivity(BCBankCardManagerActivity.class).setup().get();
        final View retry = manager.findViewById(R.id.framelayout_bankcard_net_error).findViewById(R.id.neterror_layout);
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return retry.getVisibility() == View.VISIBLE;
            }
        });

        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void bankListShowsTheSupportedBanks() throws Exception {
        answers.put("querySignableRcsInfoList.do", BankcardTestServer.json("{\"responseCode\":\"0000\",\"creditRcsInfoList\":{\"A\":["
                + "{\"bankNameCn\":\"甲银行\",\"transactionLimit\":\"5000\"},{\"bankNameCn\":\"乙银行\",\"dayLimit\":\"20000\"}]}}"));
        BCBankListActivity activity = Robolectric.buildActivity(BCBankListActivity.class).setup().get();
        final ListView list = findList(activity.findViewById(R.id.letterlistview));
        BankcardTestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("甲银行", ((TextView) first.findViewById(R.id.bankname)).getText().toString());
        assertEquals("5000元 / 笔", ((TextView) first.findViewById(R.id.banktip)).getText().toString());
        assertEquals("支持银行列表", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void addCardShowsTheCardNumberForm() {
        BCAddShortCutCardActivity activity = Robolectric.buildActivity(BCAddShortCutCardActivity.class).setup().get();

        assertNotNull(activity.getFragmentManager().findFragmentByTag("BCAddShortCutCardFragment"));
        assertNotNull(activity.findViewById(R.id.bankcardnum));
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void aCardNumberTypedOnTheSafeKeyboardIsSubmitted() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = BankcardTestServer.answer(answers);
        BCAddShortCutCardActivity activity = Robolectric.buildActivity(BCAddShortCutCardActivity.class).setup().get();
        android.widget.EditText field = ((com.mivaro.mobile.epa.kits.view.CommEdit) activity.findViewById(R.id.bankcardnum)).getEditText();

        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow keyboard = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(keyboard.isShowing());
        for (char digit : "6222021234567890".toCharArray()) {
            keyboard.getContentView().findViewWithTag(String.valueOf(digit)).performClick();
        }
        assertEquals("6222 0212 3456 7890", field.getText().toString());
        keyboard.getContentView().findViewWithTag("confirm").performClick();

        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath().contains("quickPayService/quickPayCheckCardBin.do"));
    }

    @Test
    public void agreementLoadsTheGivenPage() {
        Intent intent = new Intent().putExtra("agreement_url", "http://localhost/agreement.htm");
        BCAgreementActivity activity = Robolectric.buildActivity(BCAgreementActivity.class, intent).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.layout_prn_web);
        assertEquals("http://localhost/agreement.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void smsVerifyShowsWhereTheCodeGoes() {
        Intent intent = new Intent().putExtra("snbc_sms_phoneno", "138****0000").putExtra("snbc_sms_verifyid", "v1")
                .putExtra("snbc_sms_type", "1");
        BCSNSMSVerifyActivity activity = Robolectric.buildActivity(BCSNSMSVerifyActivity.class, intent).setup().get();

        assertTrue(((TextView) activity.findViewById(R.id.snbc_sms_phoneno)).getText().toString().contains("138****0000"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
