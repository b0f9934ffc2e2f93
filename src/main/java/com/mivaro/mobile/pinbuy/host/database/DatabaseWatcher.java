package com.mivaro.mobile.pinbuy.host.database;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.support.ConnectionSource;

/**
 * 应用层的数据库观察者：在各模块建表、升级之后得到通知，记下数据库的创建和升级
 */
public class DatabaseWatcher implements DatabaseListener {

    private static final String TAG = "DatabaseWatcher";

    private static final DatabaseWatcher instance = new DatabaseWatcher();

    private DatabaseWatcher() {
    }

    public static DatabaseWatcher getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        SuningLog.i(TAG, "database created, version " + database.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        SuningLog.i(TAG, "database upgraded from " + oldVersion + " to " + newVersion);
    }
}
