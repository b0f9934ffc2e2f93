/*
 * Checks that launching a plugin page through the plugin manager starts the named activity class
 * with the intent's extras and records the plugin package. A class that cannot be found starts
 * nothing.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DLPluginManagerTest {

    /**
     * Empty activity the plugin class name points at, so the class loads from the test classpath.
     */
    public static class PluginPageActivity extends Activity {
    }

    @Test
    public void launchStartsThePluginPageInsideTheAppAndSkipsMissingClasses() {
        Application app = RuntimeEnvironment.getApplication();
        DLIntent intent = new DLIntent();
        // The caller is the application, not an activity, and Android needs FLAG_ACTIVITY_NEW_TASK
        // for starts from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PayCode", "42");
        intent.setPluginPackage("com.mivaro.dl.ebuy.dynamicload");
        intent.setPluginClass(PluginPageActivity.class.getName());
        DLPluginManager.getInstance(app).launchPlugin(app, intent, "libplugin.apk");

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PluginPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("PayCode"));
        assertTrue(DLPluginManager.getInstance(app).getLaunchedPackages().contains("com.mivaro.dl.ebuy.dynamicload"));

        DLIntent missing = new DLIntent();
        missing.setPluginPackage("com.mivaro.absent");
        missing.setPluginClass("com.mivaro.absent.NoSuchActivity");
        DLPluginManager.getInstance(app).launchPlugin(app, missing, "libabsent.apk");
        // getNextStartedActivity removes the intent it returns, so null here means the second
        // launch started no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
