/*
 * Opens the certificate install page with a cashier bean holding one active account. It checks
 * that ScapInstallFragment's next button is enabled once an ID number is typed and disabled again
 * when the field is emptied.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScapInstallActivityTest {

    @Test
    public void theCertificatePageGoesOnOnlyWithAnIdNumber() {
        // The cashier code reads its context from CashierApplication, so the context is set before
        // the activity is built.
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScapInstallActivity.class);
        intent.putExtra("cashierBean", JSON.parseObject("{\"orderInfo\":{\"payOrderId\":\"P100\"},"
                + "\"eppAccountUserInfoList\":[{\"accountNo\":\"A1\",\"nickName\":\"Zhang San\",\"isActivate\":true}]}", CashierResponseInfoBean.class));
        ScapInstallActivity activity = Robolectric.buildActivity(ScapInstallActivity.class, intent).setup().get();
        // Lets the fragment transaction commit, so the fragment can be found by its simple-name
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().findFragmentByTag(ScapInstallFragment.class.getSimpleName()).getView();
        View next = page.findViewById(R.id.next);
        EditText idNumber = (EditText) page.findViewById(R.id.idcard_num);
        idNumber.setText("110101199001011234");
        // Checked right after setText without idling the looper, so the button state must change
        // during the text change itself.
        assertTrue(next.isEnabled());
        idNumber.setText("");
        assertFalse(next.isEnabled());
    }
}
