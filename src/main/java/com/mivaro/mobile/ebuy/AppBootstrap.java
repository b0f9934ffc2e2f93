/*
 * Module entry for the pin-buy search page: it registers the search page router and attaches a
 * database listener that creates the search history table. The listener runs the same table
 * creation on first database creation and on every version upgrade.
 */
package com.mivaro.mobile.ebuy;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivaro.mobile.ebuy.pingousearch.SearchPageRouter;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;

import java.sql.SQLException;

/**
 * 拼购搜索模块（页面路由ID 34）：搜索页的应用、服务与数据库入口，建搜索历史表
 */
public class AppBootstrap extends BaseModule {

    /**
     * Table creation for PinHistoryModel, handed to the DatabaseHelper in addDatabaseListener.
     */
    private final DatabaseListener databaseListener = new DatabaseListener() {
        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // createTableIfNotExists leaves an existing table and its rows untouched, so
                // running it more than once is harmless.
                TableUtils.createTableIfNotExists(connectionSource, PinHistoryModel.class);
            } catch (SQLException e) {
                // A failure is only logged; the database callback still completes without the
                // table.
                SuningLog.e(this, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                              int newVersion) {
            // Upgrades reuse onCreate, so a missing history table is added on upgrade while an
            // existing one keeps its old schema.
            onCreate(database, connectionSource);
        }
    };

    public static Module getInstance() {
        // Looks the module up by its simple class name, so the registration key must match
        // "AppBootstrap".
        return getModule(AppBootstrap.class.getSimpleName());
    }

    @Override
    protected void registerRouter(ModuleManager moduleManager) {
        moduleManager.registerPageRouter(this, new SearchPageRouter());
    }

    @Override
    protected void addDatabaseListener(DatabaseHelper helper) {
        helper.addListener(databaseListener);
    }
}
