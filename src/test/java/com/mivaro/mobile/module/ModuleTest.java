/*
 * Tests page routing through the module system. An app-level ModuleManager registers one module
 * under id 27, and that module's page router records and accepts only page id 271001. Each test
 * builds and initialises the manager through ModuleBuilder, then routes page ids through
 * Module.pageRouter, the intent helper or the web router. It checks which callback fires, whether
 * a toast appears and what the router recorded. It also checks that services registered on the
 * manager are found through BaseModule's static getters.
 */
package com.mivaro.mobile.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.WebRouter;
import com.mivaro.mobile.pageroute.PageRouteHandler;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    /** Opens the transaction pages 271001 (cart) and 100001 (home), refuses the rest. */
    static class CartRouter extends PageRouteHandler {
        /**
         * Page ids this router accepted, in call order. An empty list shows that no route ended in
         * this module.
         */
        final List<Integer> routed = new ArrayList<Integer>();

        @Override
        public boolean route(Context context, int source, int adTypeCode, Bundle routeParams) {
            // Only 271001 is accepted. Returning false for any other id lets the caller report the
            // route as failed.
            if (adTypeCode == 271001) {
                routed.add(adTypeCode);
                return true;
            }
            return false;
        }
    }

    /**
     * Ties its router to itself when the manager asks it to register routers.
     */
    static class TransactionModule extends BaseModule {
        final CartRouter router = new CartRouter();

        @Override
        protected void registerRouter(ModuleManager moduleManager) {
            moduleManager.registerPageRouter(this, router);
        }
    }

    static class AppModuleManager extends ModuleManager {
        final TransactionModule transaction = new TransactionModule();

        AppModuleManager(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            // Id 27 is the module that page id 271001 reaches in the tests below.
            registerModule(27, transaction);
        }
    }

    private Application app;
    private AppModuleManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cast relies on build handing back the same manager that was given to create.
        manager = (AppModuleManager) ModuleBuilder.create(new AppModuleManager(app)).build();
        // Every test routes after this call, so routing depends on the manager having been
        // initialised here.
        manager.init();
        // a toast is not repeated within 2 s of the clock, which starts again in each test: an earlier test's goes
        com.mivaro.mobile.components.toast.SuningToaster.updateToastStrategy(null);
    }

    @Test
    public void pageIdReachesTheRouterOfItsModule() {
        final List<String> results = new ArrayList<String>();
        Bundle bundle = new Bundle();
        bundle.putString("productCode", "000000000123456789");

        // An int page id with a callback. On success the callback receives the action id 271001.
        Module.pageRouter(app, 0, 271001, bundle, new PageRouteCallback() {
            @Override
            public void onRouteSuccess(int prId, int actionId, Bundle para) {
                results.add("ok " + actionId);
            }

            @Override
            public void onRouteFailed(int prId, int actionId, Bundle para) {
                results.add("failed " + actionId);
            }
        });

        assertEquals(1, manager.transaction.router.routed.size());
        assertEquals("ok 271001", results.get(0));
        // The module is found by its simple class name, and Module hands back the application the
        // manager was built with.
        assertSame(manager.transaction, Module.getModule("TransactionModule"));
        assertSame(app, Module.getApplication());
    }

    @Test
    public void unroutedPageGoesToTheCallbackOrElseToastsAndTriesTheHomePage() {
        final List<String> results = new ArrayList<String>();
        // The page id may be given as a string. "272001" is parsed and, since no router accepts
        // it, onRouteFailed receives it as the int 272001.
        Module.pageRouter(app, 0, "272001", null, new PageRouteCallback() {
            @Override
            public void onRouteSuccess(int prId, int actionId, Bundle para) {
                results.add("ok " + actionId);
            }

            @Override
            public void onRouteFailed(int prId, int actionId, Bundle para) {
                results.add("failed " + actionId);
            }
        });
        assertEquals("failed 272001", results.get(0));
        // When a callback is given, failure goes only to the callback and no toast is shown.
        assertNull(ShadowToast.getLatestToast());

        // without a callback the user is told and the default page is tried
        Module.pageRouter(app, 0, 272001, null);
        assertEquals(app.getString(com.mivaro.mobile.R.string.barcode_activity_over), ShadowToast.getTextOfLatestToast());
        // CartRouter records only 271001, so neither 272001 nor the page tried after it appears in
        // its list.
        assertTrue(manager.transaction.router.routed.isEmpty());

        // a page id that is no number is dropped
        Module.pageRouter(app, 0, "cart", null, null);
        assertTrue(manager.transaction.router.routed.isEmpty());
    }

    @Test
    public void intentsAndWebLinksAreRoutedByPageId() {
        // Opening the cart reaches the module router as an accepted 271001, the only id it
        // records.
        new SuningBaseIntent(app).toShopcart();
        assertEquals(1, manager.transaction.router.routed.size());

        // The adTypeCode query parameter of the link is used as the page id, so this is the
        // router's second accepted route.
        new WebRouter(app).route("http://localhost/ad?adTypeCode=271001&adId=7");
        assertEquals(2, manager.transaction.router.routed.size());
    }

    @Test
    public void registeredServicesAreFoundByName() {
        UserService userService = new UserService();
        // BaseModule.getUserService finds the service registered under "user". No location service
        // is registered, so that getter gives null.
        manager.registerServer("user", userService);
        assertSame(userService, BaseModule.getUserService());
        assertNull(BaseModule.getLocationService());
    }
}
