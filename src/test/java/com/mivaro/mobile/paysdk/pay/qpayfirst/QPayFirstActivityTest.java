package com.mivaro.mobile.paysdk.pay.qpayfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PayTestHost;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.AddBankCardPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QPayFirstActivityTest {

    private static final MockWebServer server = new MockWebServer();

    private static final String BANKS = "{\"responseCode\":\"0000\",\"responseData\":{\"noCardIdInfo\":{\"neededAuth\":false},"
            + "\"noCardBankInfo\":[{\"bankName\":\"Bank A\"}]}}";

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    @Before
    public void setUp() {
        Application app = PayTestHost.host();
    }

    @After
    public void tearDown() {
        SNPay.getInstance().setSDKStart(false);
        SNPay.getInstance().setFromRechargeSdk(false);
    }

    /** Taps "选择银行" on the first quick-pay page and waits for the bank list, or null if none opens. */
    private static ListView chooseBank(final QPayFirstActivity activity) throws Exception {
        QPayAddCardFragment addCard = (QPayAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayAddCardFragment");
        ((Button) ((ViewGroup) addCard.getView()).getChildAt(1)).performClick();
        PluginTestServer.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardFragment") != null
                        || ShadowToast.getLatestToast() != null;
            }
        });
        QPayQuickAddCardFragment banks = (QPayQuickAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardFragment");
        return banks == null ? null : (ListView) banks.getView().findViewById(R.id.quickadd_cardlist);
    }

    /** The bank list request's data, as the cashier encrypted it. */
    private static String bankListRequest() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().startsWith("/epps-sdk/standardCashier/addCard.do"));
        return AesCrypto.sdkDecrypt(request.getBody().readUtf8().substring("data=".length()));
    }

    @Test
    public void addingACardListsTheBanksAndOpensTheSignPageOfTheChosenOne() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayFirstActivity.class);
        intent.putExtra("cashierBean", JSON.parseObject("{\"orderInfo\":{\"payOrderId\":\"P100\"}}", CashierResponseInfoBean.class));
        intent.putExtra("noCardResponseInfoBean", JSON.parseObject(
                "{\"noCardIdInfo\":{\"neededAuth\":false},\"noCardBankInfo\":[{\"bankName\":\"Bank A\",\"rcsList\":[{\"supportCardName\":\"Debit\",\"status\":true,\"dealInfo\":[{\"dealName\":\"Deal\",\"dealURL\":\"https://deal.example/\"}]}]},{\"bankName\":\"Bank B\"}]}",
                NoCardResponseInfoBean.class));
        QPayFirstActivity activity = Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        QPayAddCardFragment addCard = (QPayAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayAddCardFragment");
        ((Button) ((ViewGroup) addCard.getView()).getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QPayQuickAddCardFragment banks = (QPayQuickAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardFragment");
        ListView list = (ListView) banks.getView().findViewById(R.id.quickadd_cardlist);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardSignFragment"));
    }

    @Test
    public void tappingTheCreditRowOfADebitOnlyBankKeepsTheDebitCard() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayFirstActivity.class);
        intent.putExtra("cashierBean", JSON.parseObject("{\"orderInfo\":{\"payOrderId\":\"P100\"}}", CashierResponseInfoBean.class));
        intent.putExtra("noCardResponseInfoBean", JSON.parseObject(
                "{\"noCardIdInfo\":{\"neededAuth\":false},\"noCardBankInfo\":[{\"bankName\":\"Bank A\",\"rcsList\":[{\"supportCardName\":\"Debit\",\"status\":true,\"dealInfo\":[]}]}]}",
                NoCardResponseInfoBean.class));
        QPayFirstActivity activity = Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QPayAddCardFragment addCard = (QPayAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayAddCardFragment");
        ((Button) ((ViewGroup) addCard.getView()).getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QPayQuickAddCardFragment banks = (QPayQuickAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardFragment");
        ListView list = (ListView) banks.getView().findViewById(R.id.quickadd_cardlist);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View sign = activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardSignFragment").getView();

        sign.findViewById(R.id.cardsign_bank_creditcard).performClick();
        assertTrue(sign.findViewById(R.id.cardsign_bank_debitcard).isSelected());
    }

    @Test
    public void addingACardFromCart3FetchesTheBankListForItsOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"responseData\":{\"orderInfo\":"
                + "{\"payOrderId\":\"P200\",\"orderType\":\"01\",\"merchantOrderIds\":[\"M2\"]},"
                + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"isActivate\":true}]}}"));
        server.enqueue(new MockResponse().setBody(BANKS));
        Activity cart3 = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("orderInfo", "order-of-test");
        SNPay.getInstance().addBankCard(params, cart3);
        final AddBankCardPrepareActivity prepare = Robolectric.buildActivity(AddBankCardPrepareActivity.class,
                shadowOf(cart3).getNextStartedActivity()).setup().get();
        PluginTestServer.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(prepare).peekNextStartedActivity() != null;
            }
        });
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/epps-pwg/frontCashier/addCard.do"));

        QPayFirstActivity first = Robolectric.buildActivity(QPayFirstActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();
        ListView list = chooseBank(first);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(bankListRequest().contains("P200"));
    }

    @Test
    public void addingACardInTheRechargeCashierFetchesTheBankList() throws Exception {
        server.enqueue(new MockResponse().setBody(BANKS));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayEnteryActivity.class);
        intent.putExtra("cashierBean", JSON.parseObject("{\"orderInfo\":{\"payOrderId\":\"R300\",\"totalFee\":\"1000\",\"finalPayAmount\":\"1000\"},"
                + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"isActivate\":true}],"
                + "\"payModeStamp\":[{\"name\":\"Bank card\",\"payTypeCode\":\"EPP_QUICKPAY\",\"finalPayAmount\":\"1000\",\"isUsable\":true},"
                + "{\"name\":\"Add a card\",\"payTypeCode\":\"2007\",\"isUsable\":true}]}", CashierResponseInfoBean.class));
        NewPayEnteryActivity cashier = Robolectric.buildActivity(NewPayEnteryActivity.class, intent).setup().get();
        SNPay.getInstance().setFromRechargeSdk(true);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment page = cashier.getSupportFragmentManager().getFragments().get(0);
        page.getView().findViewById(R.id.sheet_pay_main_changeChannel_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView channels = (ListView) cashier.findViewById(R.id.sheet_pay_channel_listView);
        channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);

        QPayFirstActivity first = Robolectric.buildActivity(QPayFirstActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        assertEquals(1, chooseBank(first).getAdapter().getCount());
        assertTrue(bankListRequest().contains("R300"));
    }

    @Test
    public void aRefusedBankListShowsTheServerMessageAndStaysOnThePage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"6001\",\"responseMsg\":\"refused\",\"responseData\":{}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayFirstActivity.class);
        intent.putExtra("cashierBean", JSON.parseObject("{\"orderInfo\":{\"payOrderId\":\"P100\"}}", CashierResponseInfoBean.class));
        QPayFirstActivity first = Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();

        assertNull(chooseBank(first));
        bankListRequest();
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
    }
}
