/*
 * Checks that WebViewModule, registered as module 11, turns a routed page request into a start of
 * WebViewActivity with the link and title as extras. It also checks that
 * SuningBaseIntent.toWebView starts the same screen. The module manager is built and initialised
 * before the page router is set, and the router's obtain4PRModule picks the module for a code.
 */
package com.mivaro.mobile.ucwv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewModuleTest {

    /**
     * Registers only WebViewModule, under id 11, the number the router below returns.
     */
    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(11, new WebViewModule());
        }
    }

    @Test
    public void webPagesOpenTheirLinkInTheWebViewScreen() {
        ModuleManager modules = ModuleBuilder.create(new AppModules(RuntimeEnvironment.getApplication())).build();
        modules.init();
        modules.set4PageRouter(new ModuleRouter() {
            @Override
            public int obtain4PRModule(int adTypeCode) {
                // Code 1002 goes to module 11; any other code gets -1.
                return adTypeCode == 1002 ? 11 : -1;
            }

            @Override
            public void route(android.content.Context context, int source, int adTypeCode, String adId, Bundle bundle) {
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Bundle bundle = new Bundle();
        bundle.putString("adId", "http://localhost:8080/wap/coupon.html");
        bundle.putString("activityName", "Coupons");
        // Page id 110001 with the link in "adId" is expected to open WebViewActivity, with the
        // link moved to the "background" extra and "activityName" passed on unchanged.
        BaseModule.pageRouter(activity, 0, 110001, bundle);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost:8080/wap/coupon.html", opened.getStringExtra("background"));
        assertEquals("Coupons", opened.getStringExtra("activityName"));

        // toWebView puts its url in the same "background" extra.
        new SuningBaseIntent(activity).toWebView("http://localhost:8080/wap/help.html");
        assertEquals("http://localhost:8080/wap/help.html", shadowOf(activity).getNextStartedActivity().getStringExtra("background"));
    }
}
