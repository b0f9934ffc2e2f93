/*
 * Starts a password change guide session from a caller activity and builds the guide screen from
 * the intent that session launched. It checks the screen's title, that ChangeGuideFragment is
 * attached under its simple class name, and the fragment's tip text. Pressing back then ends the
 * session: the callback gets exactly one result, ABORT, and the screen finishes.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayPwdChangeGuideActivityTest {

    @Test
    public void showsTheGuideAndBackEndsTheSessionWithAbort() {
        // The pay kernel needs the application context before the session is started.
        PayKernelApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        final List<KernelConfig.SDKResult> results = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The token is handed over in the bundle given to startChangeGuide. The test does not put
        // it on the screen's intent itself.
        bundle.putString("operationTokenNo", "T1");
        ChangeGuideManager.getInstance().startChangeGuide(caller, bundle, new ChangeGuideManager.Callback2() {
            @Override
            public void onOnPwdChangeCallBack(KernelConfig.SDKResult result) {
                results.add(result);
            }
        });
        // Robolectric records the start without launching it, so the screen is built from this
        // recorded intent.
        Intent started = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();

        ActivityController<PayPwdChangeGuideActivity> controller =
                Robolectric.buildActivity(PayPwdChangeGuideActivity.class, started).setup();
        PayPwdChangeGuideActivity activity = controller.get();

        assertEquals("修改支付密码", ((TextView) activity.findViewById(R.id.pay_kernel_head_title)).getText().toString());
        // The fragment is looked up by the tag it was added under, its simple class name.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ChangeGuideFragment.class.getSimpleName()));
        assertEquals("为保障资金安全，建议您修改支付密码",
                ((TextView) activity.findViewById(R.id.paysdk_change_pwd_tips)).getText().toString());

        activity.onBackPressed();

        // Exactly one result arrives, so back reports ABORT once and nothing else.
        assertEquals(1, results.size());
        assertEquals(KernelConfig.SDKResult.ABORT, results.get(0));
        assertTrue(activity.isFinishing());
    }
}
