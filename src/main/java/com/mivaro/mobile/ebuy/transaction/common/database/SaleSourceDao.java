/*
 * Persists sale-source records through an ORMLite Dao for SaleSourceInfo keyed by String. It
 * covers upsert, lookup and delete by commodity and shop code, reading all rows, and wiping the
 * table. The constructor fetches the Dao once from the application's DatabaseHelper. Every public
 * method first calls ensureDao, so if that fetch failed each call only logs and then returns null
 * or does nothing. SQL errors are logged and swallowed, never thrown to callers.
 */
package com.mivaro.mobile.ebuy.transaction.common.database;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class SaleSourceDao {
    /**
     * Null when the constructor's getDao call threw; ensureDao guards every use of it.
     */
    private Dao<SaleSourceInfo, String> saleSourceDao;

    public SaleSourceDao() {
        DatabaseHelper databaseHelper = TransactionApplication.getDatabaseHelper();
        try {
            saleSourceDao = databaseHelper.getDao(SaleSourceInfo.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /**
     * 插入
     */
    public void insert(SaleSourceInfo saleSourceInfo) {
        if (ensureDao()) {
            try {
                // createOrUpdate inserts a new row or updates the row with the same id, so
                // inserting one record repeatedly does not add duplicates.
                saleSourceDao.createOrUpdate(saleSourceInfo);
            } catch (SQLException e) {
                SuningLog.e(this, "saleSourceDao.insert() is fail");
            }
        }
    }

    /**
     * 查询
     */
    public SaleSourceInfo query(String cmmdtyCode, String shopCode) {
        SaleSourceInfo saleSourceInfo = null;
        if (ensureDao()) {
            try {
                QueryBuilder<SaleSourceInfo, String> queryBuilder = saleSourceDao.queryBuilder();
                queryBuilder.where().eq("cmmdtyCode", cmmdtyCode).and().eq("shopCode", shopCode);
                List<SaleSourceInfo> list = queryBuilder.query();
                // Only the first match is returned, and any further rows with both codes are
                // ignored. A null result means no row, no Dao or a failed query alike.
                if (list != null && !list.isEmpty()) {
                    saleSourceInfo = list.get(0);
                }
            } catch (SQLException e) {
                SuningLog.e(this, "saleSourceDao.query() is fail");
            }
        }
        return saleSourceInfo;
    }

    /**
     * 删除
     */
    public void delete(String cmmdtyCode, String shopCode) {
        if (ensureDao()) {
            try {
                DeleteBuilder<SaleSourceInfo, String> deleteBuilder = saleSourceDao.deleteBuilder();
                deleteBuilder.where().eq("cmmdtyCode", cmmdtyCode).and().eq("shopCode", shopCode);
                deleteBuilder.delete();
            } catch (SQLException e) {
                SuningLog.e(this, "saleSourceDao.delete() is fail");
            }
        }
    }

    /**
     * Returns every stored row, or null when the Dao is missing or the query fails.
     */
    public List<SaleSourceInfo> get() {
        List<SaleSourceInfo> saleSourceInfoList = null;
        if (ensureDao()) {
            try {
                saleSourceInfoList = saleSourceDao.queryForAll();
            } catch (SQLException e) {
                SuningLog.e(this, "saleSourceDao.queryForAll() is fail");
            }
        }
        return saleSourceInfoList;
    }

    public void clear() {
        if (ensureDao()) {
            try {
                DeleteBuilder<SaleSourceInfo, String> deleteBuilder = saleSourceDao.deleteBuilder();
                // No where clause is set, so this deletes every row in the table.
                deleteBuilder.delete();
            } catch (SQLException e) {
                SuningLog.e(this, "saleSourceDao.clear() is fail");
            }
        }
    }

    private boolean ensureDao() {
        boolean result = true;
        if (saleSourceDao == null) {
            result = false;
            SuningLog.e(this, "saleSourceDao is null.");
        }
        return result;
    }
}
