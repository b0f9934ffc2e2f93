/*
 * Callback pair for one module's tables. Each method gets the open SQLite database and an ORMLite
 * connection source over it.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * 各模块建表和升级表的回调
 */
public interface DatabaseListener {

    void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
