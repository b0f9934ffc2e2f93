/*
 * Opens four pay entry activities with the same cashier bean and checks which fragment each shows
 * under the NewPayBaseFragment tag. Only the nested singleClickPayResult simplePass changes
 * between tests. Single-click pay shows the short page for "1" and the long page for "2". Direct
 * pay shows the dense page and Penghua pay the simple page, both given "1".
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPayDenseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.penghuaPay.PenghuaPaySimpleFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPayDenseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPaySimpleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cashier's other pay pages show the password page their data asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPagesTest {

    /**
     * %s is filled with the nested ocpayPwd simplePass. The top-level simplePass "1" and
     * isOpenPhonePwd stay the same in every test.
     */
    private static final String CASHIER = "{\"orderInfo\":{\"payOrderId\":\"P100\",\"totalFee\":\"1990\",\"finalPayAmount\":\"1990\"},"
            + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"isActivate\":true}],"
            + "\"payModeStamp\":[{\"name\":\"Balance\",\"payTypeCode\":\"EPP_BALANCE\",\"finalPayAmount\":\"1990\",\"isUsable\":true}],"
            + "\"security\":{\"isOpenPhonePwd\":true},\"simplePass\":\"1\","
            + "\"singleClickPayResult\":{\"security\":{\"ocpayPwd\":{\"simplePass\":\"%s\"}}}}";

    @Before
    public void setUp() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
    }

    /**
     * Every entry page is expected to tag its fragment with NewPayBaseFragment's simple name. If
     * there is none, null comes back and the instanceof check fails.
     */
    private static Fragment shown(Class<? extends FragmentActivity> page, String simplePass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtra("cashierBean", JSON.parseObject(String.format(CASHIER, simplePass), CashierResponseInfoBean.class));
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity((Class<? extends Activity>) page, intent).setup().get();
        // Idling commits the fragment transaction started during setup, so the fragment can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(NewPayBaseFragment.class.getSimpleName());
    }

    @Test
    public void singleClickPayShowsTheShortPasswordPageForSimplePassOne() {
        assertTrue(shown(SingleClickPayEnteryActivity.class, "1") instanceof SingleClickPaySimpleFragment);
    }

    @Test
    public void singleClickPayShowsTheLongPasswordPageForSimplePassTwo() {
        assertTrue(shown(SingleClickPayEnteryActivity.class, "2") instanceof SingleClickPayDenseFragment);
    }

    @Test
    public void directPayAsksForThePassword() {
        // With the same "1" that gives single-click its short page, direct pay still shows the
        // dense page.
        assertTrue(shown(DirectPayEnteryActivity.class, "1") instanceof DirectPayDenseFragment);
    }

    @Test
    public void penghuaPayAsksForTheShortPassword() {
        assertTrue(shown(PenghuaPayEnteryActivity.class, "1") instanceof PenghuaPaySimpleFragment);
    }
}
