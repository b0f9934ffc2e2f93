/*
 * Checks that starting customer service reaches a chat page through the app's module system, with
 * the order passed along. A ModuleManager subclass registers one module, under id 24, whose page
 * router only records the page code and bundle it receives. A module router maps codes from 240000
 * up to 249999 to module 24, so the launch reaches that recorder. The test then reads back the
 * code and the serialized InformationParam.
 */
package com.mivaro.mobile.customer.service.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.customer.service.model.InformationParam;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.online.service.util.SuningAppChecker;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.mobile.pageroute.PageRouteHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceLauncherTest {

    /** The chat module's pages. */
    static class ChatRouter extends PageRouteHandler {
        /**
         * Page codes in the order the routes arrived, paired by index with opened.
         */
        final List<Integer> pages = new ArrayList<Integer>();
        final List<Bundle> opened = new ArrayList<Bundle>();

        @Override
        public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
            pages.add(adTypeCode);
            opened.add(routeParams);
            // Returning true reports the route as handled.
            return true;
        }
    }

    static class AppModules extends ModuleManager {
        final ChatRouter chatRouter = new ChatRouter();

        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            // Id 24 is the module that the router set below picks for codes in the 240000 range.
            registerModule(24, new BaseModule() {
                @Override
                protected void registerRouter(ModuleManager moduleManager) {
                    moduleManager.registerPageRouter(this, chatRouter);
                }
            });
        }
    }

    @Test
    public void customerServiceOpensTheOnlineServicePageWithTheOrder() {
        // The cast holds only if build returns the same AppModules passed to create. init then
        // runs the registration above.
        AppModules modules = (AppModules) ModuleBuilder.create(new AppModules(RuntimeEnvironment.getApplication())).build();
        modules.init();
        modules.set4PageRouter(new ModuleRouter() {
            @Override
            public int obtain4PRModule(int adTypeCode) {
                // 240002, the code the launcher is expected to use, falls in this range and maps
                // to 24. Any other code maps to 0.
                return adTypeCode >= 240000 && adTypeCode < 250000 ? 24 : 0;
            }

            @Override
            public void route(Context context, int source, int adTypeCode, String adId, Bundle bundle) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InformationParam param = new InformationParam();
        param.orderId = "10001";
        param.isShopVendor = true;
        param.source = CustomerServiceLauncher.DEFAULT_SOURCE;

        // Expected to reach ChatRouter.route once, with code 240002 and the param in the
        // informationParam entry.
        CustomerServiceLauncher.startCustomerService(activity, param);

        assertEquals(Integer.valueOf(240002), modules.chatRouter.pages.get(0));
        InformationParam sent = (InformationParam) modules.chatRouter.opened.get(0).getSerializable("informationParam");
        assertEquals("10001", sent.orderId);
        assertEquals(true, sent.isShopVendor);
        // Routing reached the chat router even though the checker reports the service as not
        // enabled.
        assertFalse("the chat pages are not in this app", SuningAppChecker.isServiceEnabled(activity));
    }
}
