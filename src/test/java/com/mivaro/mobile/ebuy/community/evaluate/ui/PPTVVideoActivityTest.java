/*
 * Builds the module system with the community module under key 30, gives it a database helper, and
 * registers a device_info service. Then it starts the video player screen and checks that the
 * player view exists. All of this setup runs before the activity is built.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PPTVVideoActivityTest {

    /**
     * Registers only the community module, under key 30, the same key the picture folder test
     * uses.
     */
    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    @Test
    public void playerScreenStartsOnThePlayerView() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager modules = new AppModules(app);
        // The module system is built and initialized with the database helper for this app and 1
        // before the device service is added and before any screen starts.
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        modules.registerServer("device_info", new DeviceInfoService(app));

        PPTVVideoActivity screen = Robolectric.buildActivity(PPTVVideoActivity.class).setup().get();

        assertNotNull(screen.findViewById(R.id.ppv));
    }
}
