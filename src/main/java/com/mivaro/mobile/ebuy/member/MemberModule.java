/*
 * Registers the member feature with the module framework. The constructor hands this instance to
 * the LoginManager singleton, the module manager receives the member page router, and a database
 * listener creates the two login history tables. LoginManager.getDatabaseHelper reads the module
 * stored here, so this constructor must run before that call.
 */
package com.mivaro.mobile.ebuy.member;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class MemberModule extends BaseModule {

    public MemberModule() {
        LoginManager.getInstance().setModule(this);
    }

    @Override
    protected void registerRouter(ModuleManager moduleManager) {
        moduleManager.registerPageRouter(this, new MemberPageRouter());
    }

    @Override
    protected void addDatabaseListener(DatabaseHelper dbHelper) {
        dbHelper.addListener(dbListener);
    }

    /**
     * A failure to create a table is logged and swallowed, so the app keeps running without that
     * table.
     */
    private DatabaseListener dbListener = new DatabaseListener() {

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, LoginHistory.class);
                TableUtils.createTableIfNotExists(connectionSource, LoginPhoneHistory.class);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }

        // An upgrade only adds tables that are missing. createTableIfNotExists skips existing
        // tables, so they keep their old columns.
        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            onCreate(database, connectionSource);
        }
    };
}
