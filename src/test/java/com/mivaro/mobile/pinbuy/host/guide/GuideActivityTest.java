/*
 * Checks that the guide route of ModuleEbuy.pageRouter starts GuideActivity and that the guide
 * stays open once built from that intent.
 */
package com.mivaro.mobile.pinbuy.host.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.host.ModuleEbuy;
import com.mivaro.mobile.pinbuy.host.guide.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theGuideRouteOpensTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleEbuy.pageRouter(app, 0, 100003, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the router's own intent, so any extras the route adds are
        // present.
        assertFalse(Robolectric.buildActivity(GuideActivity.class, intent).setup().get().isFinishing());
    }
}
