/*
 * Opens the phone password page, clicks the open button on its entry fragment, and checks that
 * this leads to the fragment for setting the password, found by its simple class name once the
 * main looper has run.
 */
package com.mivaro.mobile.paysdk.pay.password;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobilePayPwdActivityTest {

    @Test
    public void openingThePhonePasswordLeadsToSettingIt() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        MobilePayPwdActivity activity = Robolectric.buildActivity(MobilePayPwdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PwdEntryFragment entry = (PwdEntryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PwdEntryFragment.class.getSimpleName());
        // The idle before this line lets the entry fragment's transaction commit, and the one
        // after lets the click's transaction commit before the lookup.
        entry.getView().findViewById(R.id.paysdk_pwd_open_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(PwdSetFragment.class.getSimpleName()));
    }
}
