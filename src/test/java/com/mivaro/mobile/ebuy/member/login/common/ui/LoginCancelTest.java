/*
 * Routes a page that needs a login while no one is logged in, and expects the router to start the
 * login screen instead of the page. The login screen is then closed without logging in and taken
 * through its full lifecycle. After the main looper drains, the test expects that nothing else was
 * started. A second route call must start the login screen again.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page that needs a login, routed with the app's own modules, while the user closes the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCancelTest {

    @Test
    public void closedLoginScreenLeavesTheAddressBookShutAndTheNextTryAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        PageRouterUtils.getInstance().route(0, 1043, null);
        Intent login = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so the null check further down
        // only sees activities started after this point.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        // finish() comes before the lifecycle is driven down, the way a closed screen ends, so any
        // code that reacts to that ending runs before the check.
        screen.get().finish();
        screen.pause().stop().destroy();
        // Runs posted work, so a delayed start of the target page would be recorded before the
        // null assertion.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        PageRouterUtils.getInstance().route(0, 1043, null);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
    }
}
