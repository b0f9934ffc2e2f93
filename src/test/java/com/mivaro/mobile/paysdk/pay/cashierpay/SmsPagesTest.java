/*
 * Builds each SMS check page from an intent with the extras that page reads. phoneShown finds the
 * fragment tagged with its simple name and returns sms_phone_lab's text. The expected masked
 * number sits in both the cashier's security block and the payment's smsInfo, so the check passes
 * whichever of the two a page shows. CashierApplication's context is set before each test, because
 * the pages are built inside the test itself.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySmsInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SMS check pages show the masked phone the code went to.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsPagesTest {

    /**
     * A cashier answer with one active account, one usable bank card pay mode and a masked phone
     * under security.hidePhone.
     */
    private static final String CASHIER = "{\"orderInfo\":{\"payOrderId\":\"P100\",\"totalFee\":\"1990\",\"finalPayAmount\":\"1990\"},"
            + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"isActivate\":true}],"
            + "\"payModeStamp\":[{\"name\":\"Bank card\",\"payTypeCode\":\"EPP_QUICKPAY\",\"finalPayAmount\":\"1990\",\"isUsable\":true}],"
            + "\"security\":{\"hidePhone\":\"138****0000\"}}";
    /**
     * A payment answer whose smsInfo marks the SMS as sent to the same masked phone.
     */
    private static final String PAYMENT = "{\"payOrderId\":\"P100\",\"smsInfo\":{\"hidePhone\":\"138****0000\",\"sendSmsStatus\":true}}";

    @Before
    public void setUp() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the text of the phone label. It fails instead if the page shows no fragment under
     * the expected tag.
     */
    private static String phoneShown(Class<? extends Activity> page, Bundle extras, Class<? extends Fragment> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtras(extras);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(page, intent).setup().get();
        // Idling commits the fragment transaction started during setup, otherwise
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName());
        assertNotNull(shown);
        return ((TextView) shown.getView().findViewById(R.id.sms_phone_lab)).getText().toString();
    }

    /**
     * Each call parses a new bean, so no test shares an object with another.
     */
    private static CashierResponseInfoBean cashier() {
        return JSON.parseObject(CASHIER, CashierResponseInfoBean.class);
    }

    private static PaymentResponse payment() {
        return JSON.parseObject(PAYMENT, PaymentResponse.class);
    }

    @Test
    public void cashierSmsPage() {
        Bundle extras = new Bundle();
        // This page reads the cashier bean under the key "chasierBean", while the other pages use
        // "cashierBean". It also reads checkedModel, given here as 0.
        extras.putParcelable("chasierBean", cashier());
        extras.putParcelable("paySms", payment());
        extras.putInt("checkedModel", 0);
        assertEquals("138****0000", phoneShown(SMSCheckActivity.class, extras, SdkSMSFragment.class));
    }

    @Test
    public void frontCashierSmsPage() {
        Bundle extras = new Bundle();
        extras.putParcelable("cashierBean", cashier());
        extras.putParcelable("paySms", payment());
        assertEquals("138****0000", phoneShown(FrontSmsCheckActivity.class, extras, FrontCashierSmsFragment.class));
    }

    @Test
    public void penghuaSmsPage() {
        Bundle extras = new Bundle();
        // Only the cashier bean is passed, so the one masked number this page is given is
        // security.hidePhone.
        extras.putParcelable("cashierBean", cashier());
        assertEquals("138****0000", phoneShown(PenghuaPaySmsCheckActivity.class, extras, PenghuaPaySmsFragment.class));
    }

    @Test
    public void singleClickPaySmsPage() {
        Bundle extras = new Bundle();
        // The single-click page needs no cashier bean; the phone comes from a
        // SingleClickPaySmsInfo alone.
        extras.putParcelable("singleClickPaySmsInfo",
                JSON.parseObject("{\"hidePhone\":\"138****0000\",\"sendSmsStatus\":true}", SingleClickPaySmsInfo.class));
        assertEquals("138****0000", phoneShown(SingleClickPaySmsCheckActivity.class, extras, SingleClickPaySmsFragment.class));
    }
}
