package com.mivaro.mobile.ebuy.community;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 社区模块（评价、收藏、浏览记录）
 */
public class ModuleCommunity extends Module {

    private DatabaseListener databaseListener = new DatabaseListener() {

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, HistoryInfo.class);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                int newVersion) {
            onCreate(db, connectionSource);
        }
    };

    public static ModuleCommunity getInstance() {
        return (ModuleCommunity) getModule(ModuleCommunity.class.getSimpleName());
    }

    public static ModuleCommunity ensureInitialized() {
        return getInstance();
    }

    @Override
    protected void addDatabaseListener(DatabaseHelper helper) {
        helper.addListener(databaseListener);
    }

    @Override
    protected void registerRouter(ModuleManager moduleManager) {
        moduleManager.registerPageRouter(this, new CommunityRouter());
    }
}
