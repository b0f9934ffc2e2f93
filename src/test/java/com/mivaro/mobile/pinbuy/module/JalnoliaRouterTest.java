/*
 * Tests JalnoliaRouter's page routing without loading a plug-in. An anonymous subclass replaces
 * launchPlugin so that it only records the intent and plug-in file name it was given. Page 1149
 * must route into the plug-in with the bundle's extras and a new-task flag. An unknown page id
 * must make route return false.
 */
package com.mivaro.mobile.pinbuy.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JalnoliaRouterTest {

    /**
     * The intent handed to launchPlugin; it stays null if route never launches.
     */
    private DLIntent launched;
    /**
     * The plug-in file name handed to launchPlugin with the intent.
     */
    private String launchedApk;

    private final JalnoliaRouter router = new JalnoliaRouter() {
        @Override
        public void launchPlugin(Context context, DLIntent intent, String pluginName) {
            launched = intent;
            launchedApk = pluginName;
        }
    };

    @Test
    public void messageSettingsPageOpensInThePluginWithTheRouteExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("adId", "x");
        // The arguments are the context, 0, the page id 1149 and the extras bundle, and route
        // reports true when it handles the page.
        assertTrue(router.route(RuntimeEnvironment.getApplication(), 0, 1149, bundle));
        assertEquals("com.mivaro.mobile.jalnolia.activity.MessageSettingsActivity", launched.getPluginClass());
        assertEquals("x", launched.getStringExtra("adId"));
        // The flag is tested by bit mask, since other flags may be set alongside it; an activity
        // started from the application context needs it on Android.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("libcom_suning_ebuy_jalnolia.apk", launchedApk);
    }

    @Test
    public void unknownPageIsNotRouted() {
        // An unknown id with a null bundle must not be handled.
        assertFalse(router.route(RuntimeEnvironment.getApplication(), 0, 42, null));
    }
}
