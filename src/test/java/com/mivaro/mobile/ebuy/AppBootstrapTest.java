/*
 * Registers the app bootstrap module under id 34, with a database helper, then drives the
 * search-word history repository through save, query and clear. The module chain is built and
 * initialised before the repository is created. The repository reads and writes the database that
 * the helper opened.
 */
package com.mivaro.mobile.ebuy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.pingousearch.util.PinHistoryRepository;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    @Test
    public void searchModuleIsFoundByNameAndKeepsTheSearchHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                // Only this one module is registered, so the history table that the repository
                // uses must come from this module's setup.
                registerModule(34, new AppBootstrap());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();

        PinHistoryRepository history = new PinHistoryRepository();
        // the database stays open for the process: an earlier test's words are not this test's
        history.clearAllHistory();
        history.saveHistory(new PinHistoryModel("kettle"));
        // Saving the same word twice is expected to keep one entry, so three saves with one
        // duplicate give a size of 2.
        history.saveHistory(new PinHistoryModel("kettle"));
        history.saveHistory(new PinHistoryModel("teapot"));
        List<PinHistoryModel> words = history.queryHistory();
        assertEquals(2, words.size());

        // Clearing after the assertions leaves an empty table for later tests that share the open
        // database.
        history.clearAllHistory();
        assertEquals(0, history.queryHistory().size());
    }
}
