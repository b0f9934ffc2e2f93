package com.mivaro.mobile.paysdk.pay.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobilePayPwdActivityTest {

    private MobilePayPwdActivity activity;

    private PwdSetFragment openSetPassword() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MobilePayPwdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PwdEntryFragment entry = (PwdEntryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PwdEntryFragment.class.getSimpleName());
        entry.getView().findViewById(R.id.paysdk_pwd_open_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PwdSetFragment) activity.getSupportFragmentManager().findFragmentByTag(PwdSetFragment.class.getSimpleName());
    }

    @Test
    public void openingThePhonePasswordLeadsToSettingIt() {
        assertNotNull(openSetPassword());
    }

    @Test
    public void settingThePasswordShowsOnlyTheKeyboardOfTheFirstEntry() {
        PwdSetFragment set = openSetPassword();
        List<PayNewSafeKeyboard> shown = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            keyboards(window, shown);
        }
        EditText first = ((SecurityPasswordEditText) set.getView().findViewById(R.id.skd_pwd_set_edit)).getSecurityEdit();
        assertEquals(1, shown.size());
        assertEquals(first, shown.get(0).getEditText());
    }

    private static void keyboards(View view, List<PayNewSafeKeyboard> found) {
        if (view instanceof PayNewSafeKeyboard) {
            found.add((PayNewSafeKeyboard) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                keyboards(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
