/*
 * Single app database built on SQLiteOpenHelper. Modules register listeners that create and
 * upgrade their tables, and watchers are told after all listeners. onCreate and onUpgrade run the
 * listeners, then the watchers, from a locked copy. Each call gets a connection source that wraps
 * the database being opened. onOpen remembers the open database, so a listener added later gets
 * onCreate at once. close clears it. getDao opens the database before building a Dao, so creation
 * and upgrades finish first.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用的数据库。各模块用addListener登记建表和升级的回调；数据库已打开时，新登记的回调立即得到onCreate。
 * getDao给出表的Dao。
 */
public class DatabaseHelper extends SQLiteOpenHelper implements DatabaseRegistry {

    private static final String TAG = "DatabaseHelper";

    public static final String DATABASE_NAME = "ebuy.db";

    /**
     * Guarded by the class lock in getInstance.
     */
    private static DatabaseHelper instance;

    private final List<DatabaseListener> listeners = new ArrayList<DatabaseListener>();
    /**
     * Watchers are only notified from onCreate and onUpgrade; unlike listeners, they never get an
     * immediate call.
     */
    private final List<DatabaseListener> watchers = new ArrayList<DatabaseListener>();
    /**
     * Wraps the helper itself. getDao uses it, and so do listeners added while the database is
     * open.
     */
    private final ConnectionSource connectionSource;
    /**
     * Set in onOpen and cleared in close; a non-null value means addListener calls onCreate right
     * away.
     */
    private SQLiteDatabase openedDatabase;

    protected DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        connectionSource = new AndroidConnectionSource(this);
    }

    public static synchronized DatabaseHelper getInstance(Context context, int version) {
        // The version counts only on the first call; later calls return the existing helper
        // whatever version they pass.
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext(), DATABASE_NAME, version);
        }
        return instance;
    }

    @Override
    public void addListener(DatabaseListener listener) {
        SQLiteDatabase database;
        synchronized (this) {
            // The listener is kept either way, so it also receives later onCreate or onUpgrade
            // passes.
            listeners.add(listener);
            database = openedDatabase;
        }
        if (database != null) {
            // Called outside the lock, so a slow listener does not block other registrations.
            listener.onCreate(database, connectionSource);
        }
    }

    public void addDatabaseCallback(DatabaseCallback callback) {
        addListener(callback);
    }

    /**
     * 观察者在所有模块的回调之后得到建表和升级的通知
     */
    public synchronized void registerWatcher(DatabaseListener watcher) {
        watchers.add(watcher);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        synchronized (this) {
            openedDatabase = db;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Wraps the database passed in rather than the helper, because the helper is still opening
        // it.
        ConnectionSource openingSource = new AndroidConnectionSource(db);
        // Iterates a copy, so listeners registered during a callback do not disturb the loop, and
        // no lock is held while callbacks run.
        for (DatabaseListener listener : snapshot()) {
            try {
                listener.onCreate(db, openingSource);
            } catch (RuntimeException e) {
                // A RuntimeException from one module is logged and the remaining listeners still
                // run.
                SuningLog.e(TAG, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ConnectionSource openingSource = new AndroidConnectionSource(db);
        for (DatabaseListener listener : snapshot()) {
            try {
                listener.onUpgrade(db, openingSource, oldVersion, newVersion);
            } catch (RuntimeException e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    private synchronized List<DatabaseListener> snapshot() {
        List<DatabaseListener> all = new ArrayList<DatabaseListener>(listeners);
        all.addAll(watchers);
        return all;
    }

    /**
     * 表clazz的Dao
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // Forces the open, which runs onCreate or onUpgrade if needed, before any Dao touches the
        // tables.
        getWritableDatabase();
        return DaoManager.createDao(connectionSource, clazz);
    }

    @Override
    public synchronized void close() {
        super.close();
        // Cleared so that listeners added after close do not get onCreate until the database is
        // opened again.
        openedDatabase = null;
    }
}
