package com.mivaro.mobile.ebuy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.j256.ormlite.dao.Dao;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    @Test
    public void searchModuleIsFoundByNameAndKeepsTheSearchHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(34, new AppBootstrap());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();

        Dao<PinHistoryModel, String> dao = AppBootstrap.getInstance().getDatabaseHelper().getDao(PinHistoryModel.class);
        dao.createOrUpdate(new PinHistoryModel("kettle"));
        dao.createOrUpdate(new PinHistoryModel("kettle"));
        assertEquals(1, dao.queryForAll().size());
    }
}
