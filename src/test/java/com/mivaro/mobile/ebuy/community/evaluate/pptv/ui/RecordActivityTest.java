/*
 * Checks the multi-segment record screen when nothing has been recorded: its OK button shows the
 * record tip and keeps the screen open, while back closes it at once. The community module is set
 * up before each test.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    private Application app;

    /**
     * Runs before every test, building the module manager and initialising it with a database
     * helper before any screen is made.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    @Test
    public void nothingRecordedCannotBeMergedAndBackLeavesAtOnce() {
        // as the review publish screen opens it for a short video
        RecordActivity screen = Robolectric.buildActivity(RecordActivity.class, new Intent(app, RecordActivity.class)).setup().get();

        // With no segment the merge is refused: only the tip toast appears, and the screen stays.
        screen.findViewById(R.id.lsq_okButton).performClick();
        assertEquals(app.getString(R.string.cmuty_eva_record_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Back finishes straight away, with no prompt in between.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
