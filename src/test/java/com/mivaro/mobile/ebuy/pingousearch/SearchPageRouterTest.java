/*
 * Checks that the search module, registered under id 34, routes two page codes to its activities.
 * 340008 opens the search input page, and 340009 opens the result page with the bundle's ci and cf
 * copied to categoryCi and categoryCf.
 */
package com.mivaro.mobile.ebuy.pingousearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchActivity;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchResultActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchPageRouterTest {

    @Test
    public void searchModuleOpensTheInputAndTheCategoryResultPages() {
        Application app = RuntimeEnvironment.getApplication();
        // Only module 34 is registered. init() runs after build() so the module's routes exist
        // before pageRouter is called.
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(34, new AppBootstrap());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        // A plain activity acts as the caller, so each intent it starts can be read back from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        BaseModule.pageRouter(caller, 0, "340008", new Bundle());
        Intent input = shadowOf(caller).getNextStartedActivity();
        assertEquals(PinSearchActivity.class.getName(), input.getComponent().getClassName());

        Bundle category = new Bundle();
        category.putString("ci", "c20");
        category.putString("cf", "brand:7");
        // getNextStartedActivity removes each intent as it reads it, so this call returns the
        // intent from this second route and not the first one.
        BaseModule.pageRouter(caller, 0, "340009", category);
        Intent result = shadowOf(caller).getNextStartedActivity();
        assertEquals(PinSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("c20", result.getStringExtra("categoryCi"));
        assertEquals("brand:7", result.getStringExtra("categoryCf"));
    }
}
