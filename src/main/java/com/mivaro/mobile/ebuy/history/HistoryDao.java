/*
 * Reads and deletes browse-history rows through an ORMLite DAO for HistoryInfo, matching rows by
 * goods code and shop code. The DAO is fetched once in the constructor; if that fails the field
 * stays null, and each later method logs and returns null or does nothing. SQL errors are logged
 * and swallowed, so callers get null or an unchanged table rather than an exception.
 */
package com.mivaro.mobile.ebuy.history;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录访问类
 */
public class HistoryDao {

    public static final String TABLE_NAME = "table_browse_history";
    public static final String COLUMN_GOODS_CODE = "goodsCode";
    public static final String COLUMN_SHOP_CODE = "shopCode";
    /**
     * Column of the timestamp string that HistoryInfo uses as its id; getBrowseList sorts on it.
     */
    public static final String COLUMN_CREATED_TIME = "tims";
    private Dao<HistoryInfo, String> mHistoryDao;

    public HistoryDao(DatabaseHelper databaseHelper) {
        try {
            // On failure mHistoryDao stays null, which isDaoReady reports on every later call.
            mHistoryDao = databaseHelper.getDao(HistoryInfo.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 判断HistoryDao是否可用
     */
    private boolean isDaoReady() {
        if (mHistoryDao != null) {
            return true;
        } else {
            SuningLog.e(this, "mHistoryDao is null.");
            return false;
        }
    }

    public HistoryInfo findHistory(String goodsCode, String shopCode) {
        if (!isDaoReady()) return null;
        try {
            QueryBuilder<HistoryInfo, String> queryBuilder = mHistoryDao.queryBuilder();
            queryBuilder.where().eq(COLUMN_GOODS_CODE, goodsCode).and().eq(COLUMN_SHOP_CODE, shopCode);
            List<HistoryInfo> infos = queryBuilder.query();
            // Several rows may match the pair; only the first is returned, and null when none
            // match.
            return infos == null || infos.isEmpty() ? null : infos.get(0);
        } catch (SQLException e) {
            SuningLog.e(this, "mHistoryDao.query() is fail:" + e.getMessage());
            return null;
        }
    }
    
    public ArrayList<HistoryInfo> getBrowseList(){
        if (!isDaoReady()) return null;
        try {
            // Sorted descending by the timestamp column.
            return (ArrayList<HistoryInfo>) mHistoryDao.queryBuilder().orderBy(COLUMN_CREATED_TIME, false).query();
        } catch (SQLException e) {
            SuningLog.e(this, "mHistoryDao.getBrowserList() is fail:" + e.getMessage());
            return null;
        }
    }

    public void clearAll() {
        try {
            if(isDaoReady()){
                DeleteBuilder<HistoryInfo, String> deleteBuilder = mHistoryDao.deleteBuilder();
                // No where clause, so every row in the table is deleted.
                deleteBuilder.delete();
            }
            
        } catch (SQLException e) {
            SuningLog.e(this, "mHistoryDao.deleteAll() is fail:" + e.getMessage());
        }
    }

    public void deleteHistory(String goodsCode, String shopCode) {
        if (!isDaoReady()) return;
        try {
            DeleteBuilder<HistoryInfo, String> deleteBuilder = mHistoryDao.deleteBuilder();
            // Every row with both codes is removed, not only the first.
            deleteBuilder.where().eq(COLUMN_GOODS_CODE, goodsCode).and().eq(COLUMN_SHOP_CODE, shopCode);
            deleteBuilder.delete();
        } catch (SQLException e) {
            SuningLog.e(this, "mHistoryDao.delete() is fail:" + e.getMessage());
        }
    }

}
