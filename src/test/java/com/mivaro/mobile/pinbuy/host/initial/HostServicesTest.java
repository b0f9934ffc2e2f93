/*
 * Runs the app's start-up services under Robolectric. AppInitService.start only sends an intent,
 * so the test builds the service itself and calls handleIntent to run its work on the test thread.
 * It then checks the web-view plug-ins and the user agent that work registered. The second test
 * shows that home-screen plug-in preloading starts PluginPreLoadService only once the
 * pluginpreload preference holds "1".
 */
package com.mivaro.mobile.pinbuy.host.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.pinbuy.host.webviewplugins.BaseApi;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Share;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartUpServiceRunsTheDelayedStartUp() {
        AppInitService.start(app);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AppInitService.class.getName(), intent.getComponent().getClassName());
        // handleIntent runs the service's work synchronously, so its effects can be checked right
        // after.
        Robolectric.buildIntentService(AppInitService.class, intent).create().handleIntent();

        // the delayed start-up gives the web views the app's plug-ins and its user agent
        assertEquals(BaseApi.class, PluginExposeManager.getInstance().getPluginClazz("BaseApi"));
        assertEquals(Share.class, PluginExposeManager.getInstance().getPluginClazz("Share"));
        // The user agent has to carry the app marker after the start-up.
        assertTrue(PluginExposeManager.getSelfishUA().contains("SNLPG-APP 1;"));
    }

    @Test
    public void pluginsPreloadOnTheHomeOnlyWhenTheStartSkippedThem() {
        // With no pluginpreload value stored, no service starts.
        PluginPreloadManager.getInstance().preloadPluginsforHome();
        assertNull(shadowOf(app).getNextStartedService());

        SuningSP.getInstance().putPreferencesVal("pluginpreload", "1");
        PluginPreloadManager.getInstance().preloadPluginsforHome();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PluginPreLoadService.class.getName(), intent.getComponent().getClassName());
        // Only checks that the preload work runs through without throwing.
        Robolectric.buildIntentService(PluginPreLoadService.class, intent).create().handleIntent();
    }
}
