/*
 * Robolectric test that boots only MemberModule, under key 28, and checks two things it brings:
 * page routing of two page codes to LoginActivity, and its login tables. A stub ModuleRouter hands
 * every page code to module 28. BaseModule.pageRouter therefore reaches the member module, and the
 * intents it starts are read back from the application's shadow. The user service and the router
 * are set on the manager before build().init(), along with the database helper.
 */
package com.mivaro.mobile.ebuy.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.service.ebuy.service.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberModuleTest {

    @Test
    public void loginAndRegisterPagesOpenTheLoginScreenAndTheLoginTablesComeWithTheModule() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager modules = new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(28, new MemberModule());
            }
        };
        modules.registerServer("user", new UserService());
        // The host's page table sends the login and register pages to the member module (28).
        modules.set4PageRouter(new ModuleRouter() {
            @Override
            public int obtain4PRModule(int adTypeCode) {
                return 28;
            }

            @Override
            public void route(Context context, int source, int adTypeCode, String adId, Bundle bundle) {
            }
        });
        ModuleBuilder.create(modules).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();

        Bundle data = new Bundle();
        data.putString("loginId", "buyer01");
        // The bundle's loginId must come through on the started intent as an extra of the same
        // name.
        BaseModule.pageRouter(app, 0, 1052, data);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("buyer01", login.getStringExtra("loginId"));

        // A null bundle is accepted. The register page is told apart from login only by the
        // toRegister extra being true.
        BaseModule.pageRouter(app, 0, 1053, null);
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("toRegister", false));

        // sqlite_master has one row per schema object, so a count of 2 means both named tables
        // exist. The cursor is closed after the count is read.
        Cursor tables = LoginManager.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE name IN (?, ?)", new String[]{"login_history", "login_phone_history"});
        assertEquals(2, tables.getCount());
        tables.close();
    }
}
