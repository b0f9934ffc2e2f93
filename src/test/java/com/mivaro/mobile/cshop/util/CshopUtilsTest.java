/*
 * Checks that CshopUtils.openBackgroundActivity starts the web view screen and passes the given
 * URL in its background extra.
 */
package com.mivaro.mobile.cshop.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class CshopUtilsTest {

    @Test
    public void theRulePageOpensInTheWebViewScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity is enough as the caller, because the shadow records the started intent
        // instead of launching it.
        CshopUtils.openBackgroundActivity(activity, ConstantValues.RULE_URL);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ConstantValues.RULE_URL, started.getStringExtra("background"));
    }
}
