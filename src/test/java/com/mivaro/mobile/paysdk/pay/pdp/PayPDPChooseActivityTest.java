/*
 * Drives ChooseManager, which starts PayPDPChooseActivity from a host activity for a goods page's
 * recommended pay mode, and checks which fragment the activity opens and what choosing in it
 * reports. The first test uses the second-level bean and only counts its rows. The others go
 * through choose, which parses a PayModesPDPResponseBean, records each callback in results and
 * values, and returns the page tagged with the expected class's simple name. The pay label code
 * and its payMoreDetail decide the page: EPP_CREDITPAYS with creditPayDetail opens the installment
 * page, and EPP_BALANCE with promotionDetail opens the promotion list. ChooseManager is reached
 * through getInstance, so tearDown deactivates it after each test.
 */
package com.mivaro.mobile.paysdk.pay.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.ChooseManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPdpSecChooseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayPDPChooseActivityTest {

    @Test
    public void theRecommendedPayModesAreListedForChoosing() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        // Two pay labels, so the list below has two rows.
        PayModesPDPSecResponseBean recommend = JSON.parseObject(
                "{\"payLabelDetails\":[{\"payLabelCode\":\"EPP_BALANCE\",\"defaultChecked\":\"1\"},{\"payLabelCode\":\"EPP_QUICKPAY\"}]}",
                PayModesPDPSecResponseBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseManager.getInstance().showChoose(recommend, host, new ChooseManager.ChooseCallback() {
            @Override
            public void onChooseResult(SNPay.SDKResult result, Map<String, Object> resultMap) {
            }
        });
        // The host records the Intent that showChoose started, and the activity is then built from
        // it by hand.
        Intent started = shadowOf(host).getNextStartedActivity();
        PayPDPChooseActivity activity = Robolectric.buildActivity(PayPDPChooseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(PayPdpSecChooseFragment.class.getSimpleName());
        assertTrue(shown instanceof PayPdpSecChooseFragment);
        ListView list = (ListView) shown.getView().findViewById(R.id.sheet_pay_recommend_channel_listView);
        assertEquals(2, list.getAdapter().getCount());
        ChooseManager.getInstance().deactivate();
    }

    @org.junit.After
    public void tearDown() {
        ChooseManager.getInstance().deactivate();
    }

    /**
     * Results and maps from choose's callback, kept at matching indexes.
     */
    private final java.util.List<SNPay.SDKResult> results = new java.util.ArrayList<>();
    private final java.util.List<Map<String, Object>> values = new java.util.ArrayList<>();

    /** Shows the goods page's recommended pay mode as the host does and returns the page it opens with. */
    private Fragment choose(String recommendJson, Class<? extends Fragment> page) {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseManager.getInstance().showChoose(JSON.parseObject(recommendJson,
                com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean.class), host,
                new ChooseManager.ChooseCallback() {
                    @Override
                    public void onChooseResult(SNPay.SDKResult result, Map<String, Object> resultMap) {
                        results.add(result);
                        values.add(resultMap);
                    }
                });
        PayPDPChooseActivity activity = Robolectric.buildActivity(PayPDPChooseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(page.getSimpleName());
        // Fails when no fragment carries that tag or the fragment is of another class.
        assertTrue(page.isInstance(shown));
        return shown;
    }

    @Test
    public void anInstallmentPayListsTheTermsAndBuysWithTheChosenOne() {
        // accountState "01" with two terms, T3 checked by default.
        Fragment terms = choose("{\"payLabelCode\":\"EPP_CREDITPAYS\",\"payMoreDetail\":{\"creditPayDetail\":{\"accountState\":\"01\","
                + "\"installmentDetails\":[{\"payTypeId\":\"T3\",\"defaultChecked\":\"1\"},{\"payTypeId\":\"T6\"}]}}}",
                com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPdpInstallmentFragment.class);
        ListView list = (ListView) terms.getView().findViewById(R.id.sheet_pay_pdp_rxf_list);
        // Three rows for two terms: the adapter has one row more than the terms, and the second
        // term, T6, sits at position 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("T6", ((android.widget.TextView) list.getAdapter().getView(2, null, list)).getText().toString());

        // Choosing position 2 and confirming reports SUCCESS with no idling in between. The chosen
        // term comes back as the payTypeId of the ChooseResponseBean entry.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        terms.getView().findViewById(R.id.sheet_pay_pdp_rxf_confrim_btn).performClick();
        assertEquals(SNPay.SDKResult.SUCCESS, results.get(0));
        assertEquals("T6", ((com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean)
                values.get(0).get("ChooseResponseBean")).getPayTypeId());
    }

    @Test
    public void anInstallmentPayNotYetOpenedOnlyOffersToOpenIt() {
        // accountState "00" with an openUrl: the term row is disabled and the confirm button
        // becomes a button for opening the account.
        Fragment terms = choose("{\"payLabelCode\":\"EPP_CREDITPAYS\",\"payMoreDetail\":{\"creditPayDetail\":{\"accountState\":\"00\","
                + "\"openUrl\":\"http://localhost/open\",\"installmentDetails\":[{\"payTypeId\":\"T3\"}]}}}",
                com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPdpInstallmentFragment.class);
        ListView list = (ListView) terms.getView().findViewById(R.id.sheet_pay_pdp_rxf_list);
        // Position 1 holds the only term here, and it is not enabled.
        assertTrue(!list.getAdapter().getView(1, null, list).isEnabled());
        assertEquals("开通任性付", ((android.widget.Button) terms.getView().findViewById(R.id.sheet_pay_pdp_rxf_confrim_btn)).getText().toString());
        terms.getView().findViewById(R.id.sheet_pay_pdp_rxf_confrim_btn).performClick();
        // Pressing the button reports ABORT instead of a chosen term.
        assertEquals(SNPay.SDKResult.ABORT, results.get(0));
    }

    @Test
    public void anotherPayModeListsItsPromotionsAndTheStatement() {
        // EPP_BALANCE with promotionDetail opens the promotion list, one row for each promotion.
        Fragment promotions = choose("{\"payLabelCode\":\"EPP_BALANCE\",\"payMoreDetail\":{\"promotionDetail\":{\"statement\":\"以实际支付为准\","
                + "\"promotionList\":[{\"promotionType\":\"立减\",\"promotionName\":\"满100减5\"}]}}}",
                com.mivaro.mobile.paysdk.pay.pdp.fragment.PdpPromotionListFragment.class);
        ListView list = (ListView) promotions.getView().findViewById(R.id.sheet_pay_pdp_promotion_list);
        assertEquals(1, list.getAdapter().getCount());
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(0, null, list);
        // The row's second child shows promotionName, and the statement fills the bottom label.
        assertEquals("满100减5", ((android.widget.TextView) row.getChildAt(1)).getText().toString());
        assertEquals("以实际支付为准", ((android.widget.TextView) promotions.getView().findViewById(R.id.sheet_pay_pdp_promotion_bottom)).getText().toString());
    }
}
