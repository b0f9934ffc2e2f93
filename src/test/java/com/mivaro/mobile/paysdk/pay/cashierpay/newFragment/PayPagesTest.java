/*
 * Drives the cashier's first page in Robolectric from a cashier bean parsed out of a fixed JSON
 * reply, then follows clicks to see which page ends up on top of the fragment stack. setUp points
 * the shared SNPay instance at a listener that collects each reported result, and tearDown clears
 * its start flag, so each test sees only its own results. Tests build the page through firstPage,
 * act through click and read the newest fragment through top. The two success-page tests add their
 * page directly and then wait for the listener to report.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEnteryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cashier's pay pages as the first page leads to them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {

    /**
     * Cashier reply with three pay modes: balance, a bank card, and the add-a-card row with code
     * 2007. The %s takes the phone-password flag, so cashier(true) yields "isOpenPhonePwd":true,
     * which decides which password page paying opens.
     */
    static final String CASHIER = "{\"orderInfo\":{\"payOrderId\":\"P100\",\"totalFee\":\"1990\",\"finalPayAmount\":\"1990\","
            + "\"orderType\":\"01\",\"merchantOrderIds\":[\"M1\"]},"
            + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"userAccount\":\"138****0000\",\"isActivate\":true}],"
            + "\"payModeStamp\":[{\"name\":\"Balance\",\"payTypeCode\":\"EPP_BALANCE\",\"finalPayAmount\":\"1990\",\"isUsable\":true},"
            + "{\"name\":\"Bank card\",\"payTypeCode\":\"EPP_QUICKPAY\",\"finalPayAmount\":\"1990\",\"isUsable\":true,"
            + "\"qpayStamp\":{\"bankName\":\"示例银行\",\"typecn\":\"储蓄卡\",\"endNum\":\"****1234\"}},"
            + "{\"name\":\"Add a card\",\"payTypeCode\":\"2007\",\"isUsable\":true}],"
            + "\"security\":{\"isOpenPhonePwd\":%s},\"simplePass\":\"1\"}";

    /**
     * Results the cashier reported, in order; JUnit builds a new instance for each test, so every
     * test starts with an empty list.
     */
    private final List<SNPay.SDKResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives CashierApplication the test application as its context before any cashier page is
        // built.
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        SNPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> returnValues) {
                results.add(sdkResult);
            }
        });
        SNPay.getInstance().setSDKStart(true);
    }

    @After
    public void tearDown() {
        // Resets the start flag on the shared SNPay instance so the next test begins from the same
        // state.
        SNPay.getInstance().setSDKStart(false);
    }

    /**
     * Public and static so PaySubmitTest can open the cashier with the same reply; fastjson parses
     * it straight into the bean the first page expects.
     */
    public static CashierResponseInfoBean cashier(boolean phonePwd) {
        return JSON.parseObject(String.format(CASHIER, phonePwd), CashierResponseInfoBean.class);
    }

    private NewPayEnteryActivity firstPage(boolean phonePwd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayEnteryActivity.class);
        // The first page reads its cashier bean from the "cashierBean" extra.
        intent.putExtra("cashierBean", cashier(phonePwd));
        // setup() runs create, start and resume; idling the main looper afterwards lets the first
        // page's fragment transaction run before the test looks for it.
        NewPayEnteryActivity activity = Robolectric.buildActivity(NewPayEnteryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment top(NewPayEnteryActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = fm.getFragments();
        // The last fragment in the manager's list is taken as the page on top; with no fragment
        // added, get(-1) throws and the test fails there.
        return fragments.get(fragments.size() - 1);
    }

    private static void click(NewPayEnteryActivity activity, int id) {
        // Clicks a view by id inside the current top page only, then idles so the page the click
        // adds is committed before the next top() call.
        top(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payingWithAPhonePasswordAsksForTheShortPassword() {
        NewPayEnteryActivity activity = firstPage(true);
        // The main pay button opens NewSimpleFragment when the phone password is on and
        // NewDenseFragment when it is off.
        click(activity, R.id.sheet_pay_main_btn);
        assertTrue(top(activity) instanceof NewSimpleFragment);
    }

    @Test
    public void payingWithoutAPhonePasswordAsksForTheLongPassword() {
        NewPayEnteryActivity activity = firstPage(false);
        click(activity, R.id.sheet_pay_main_btn);
        assertTrue(top(activity) instanceof NewDenseFragment);
    }

    @Test
    public void changingTheChannelListsEveryChannelAndTheAddCardRow() {
        NewPayEnteryActivity activity = firstPage(true);
        click(activity, R.id.sheet_pay_main_changeChannel_ll);
        Fragment channels = top(activity);
        assertTrue(channels instanceof NewPayChannelFragment);
        android.widget.ListView list = findList(channels.getView());
        // Three rows, one for each entry in payModeStamp, including the add-a-card one.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void choosingABankCardShowsItsBankAndTailNumber() {
        NewPayEnteryActivity activity = firstPage(true);
        click(activity, R.id.sheet_pay_main_changeChannel_ll);
        android.widget.ListView list = findList(top(activity).getView());
        // Position 1 is the second pay mode, the bank card; clicking it goes back to the pay page
        // with that card chosen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Fragment pay = top(activity);
        assertTrue(pay instanceof NewPayFragment);
        // The expected label joins bankName and typecn, then puts the last four digits of endNum
        // in parentheses: "****1234" gives "(尾号1234)".
        assertEquals("示例银行储蓄卡(尾号1234)", ((android.widget.TextView) pay.getView()
                .findViewById(R.id.sheet_pay_main_changeChannel_name_tv)).getText().toString());
    }

    @Test
    public void theSuccessPageEndsTheCashierWithSuccess() {
        NewPayEnteryActivity activity = firstPage(true);
        NewPaySuccessFragment success = new NewPaySuccessFragment();
        success.setArguments(new android.os.Bundle());
        // The success page is added straight onto the first page with empty arguments instead of
        // being reached through a payment.
        activity.addFragment(success, NewPaySuccessFragment.class.getSimpleName(), true);
        // Advances simulated time in 500 ms steps, at most 20 steps or 10 seconds, and stops as
        // soon as the listener reports. If nothing arrives, results.get(0) throws.
        for (int i = 0; i < 20 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(SNPay.SDKResult.SUCCESS, results.get(0));
    }

    @Test
    public void theSingleClickSuccessPageEndsTheCashierWithSuccess() {
        NewPayEnteryActivity activity = firstPage(true);
        SingleClickPaySuccessFragment success = new SingleClickPaySuccessFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The single-click success page reads a SingleClickPaymentResponse parcelable under this
        // key; the test expects an empty singleClickPayResult to still end in SUCCESS.
        args.putParcelable("SingleClickPaymentResponse", JSON.parseObject("{\"singleClickPayResult\":{}}",
                com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse.class));
        success.setArguments(args);
        activity.addFragment(success, SingleClickPaySuccessFragment.class.getSimpleName(), true);
        for (int i = 0; i < 20 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(SNPay.SDKResult.SUCCESS, results.get(0));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView met in that order, or null when the tree holds none.
     */
    static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
