/*
 * Keeps the DatabaseHelper passed to setDBHelper in one static field shared by every caller; a
 * later call replaces it.
 */
package com.mivaro.mobile.vfast.dao;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;

/**
 * 本地资源记录的数据库访问
 */
public class NativeResDao {

    private static DatabaseHelper sDBHelper;

    /**
     * 应用启动时设置本地资源记录所在的数据库
     */
    public static void setDBHelper(DatabaseHelper dbHelper) {
        sDBHelper = dbHelper;
    }
}
