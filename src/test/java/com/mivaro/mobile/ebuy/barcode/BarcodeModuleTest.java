/*
 * Exercises the barcode module, which setUp registers under id 33 before each test. Routing page
 * code 331001 with a "requestCode" in the bundle should start the capture screen for a result
 * under that code. The scan history screen should list the saved scans with the most recent entry
 * first. Both tests rely on setUp having built the module and database helper; without it the
 * router and the history manager have nothing to work on.
 */
package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BarcodeModuleTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(33, new BarcodeModule());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    @Test
    public void scanPageForAResultOpensTheCaptureScreenForThatRequest() {
        // A real activity is needed as the caller because only an activity can start another for a
        // result, and its shadow records that call.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putInt("requestCode", 77);
        // The 77 carried in the bundle must come back as the request code of the started intent,
        // not just as an extra.
        BaseModule.pageRouter(caller, 0, 331001, data);

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(77, started.requestCode);
    }

    @Test
    public void historyScreenListsTheSavedScansNewestFirst() throws Exception {
        ScanHistoryManager history = new ScanHistoryManager();
        // the database stays open for the process: an earlier test's scans are not this test's
        history.clearHistory();
        // The two scans differ in their fourth value, "1000" against "2000". The entry saved with
        // "2000" is expected at the top of the list.
        history.saveHistory(new ScanHistory("old", "https://a.example/1", "", "1000"));
        history.saveHistory(new ScanHistory("new", "https://a.example/2", "", "2000"));

        ScanCodeHistoryActivity activity = Robolectric.buildActivity(ScanCodeHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.barcode_history_list);
        // The list is filled off the test thread, so the count is read only after the adapter
        // reports rows; reading it right after setup could see zero.
        PluginTestServer.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        // Item 0 holding the second URL is what shows the newest-first order.
        assertEquals("https://a.example/2", ((com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo) list.getAdapter().getItem(0)).getScanURL());
    }
}
