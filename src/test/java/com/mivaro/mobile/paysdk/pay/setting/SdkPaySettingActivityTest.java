/*
 * Checks that turning off the pay-setting switch is held back until the confirm dialog is
 * accepted; only then do the switch and the stored preference both change.
 */
package com.mivaro.mobile.paysdk.pay.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SdkSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkPaySettingActivityTest {

    @Test
    public void theSwitchGoesOffOnlyAfterConfirming() {
        Application app = RuntimeEnvironment.getApplication();
        CashierApplication.setmContext(app);
        // Stores the setting as on first, so the activity opens with the switch checked.
        SdkPreferenceUtil.putBoolean(app, SdkPreferenceUtil.SDKPAYSETTING_NAME, true);
        SdkPaySettingActivity activity = Robolectric.buildActivity(SdkPaySettingActivity.class).setup().get();
        SdkSwitchView switchView = (SdkSwitchView) activity.findViewById(R.id.sdk2_setting_switch);
        assertTrue(switchView.isChecked());

        // Unchecking asks for confirmation instead of taking effect: after idling, the switch is
        // still on and the preference still reads true.
        switchView.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(switchView.isChecked());
        // A default of true means only an explicit stored false can make the later check fail.
        assertTrue(SdkPreferenceUtil.getBoolean(app, SdkPreferenceUtil.SDKPAYSETTING_NAME, true));

        // Finds the confirm button by its string resource inside the dialog's view and clicks it;
        // the returned flag is not used.
        clickText(CustomDialog.getInstance().getView(), app.getString(R.string.paysdk_confrim));
        assertFalse(switchView.isChecked());
        // Read with a default of true, so false here proves the confirmation wrote the preference.
        assertFalse(SdkPreferenceUtil.getBoolean(app, SdkPreferenceUtil.SDKPAYSETTING_NAME, true));
    }

    /**
     * Searches depth first, child order first, and clicks the first TextView whose text equals the
     * given string exactly; it returns that click's result, or false when nothing matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
