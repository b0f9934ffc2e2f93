/*
 * Stores sale-source records in the app's local database through an ORMLite DAO that the
 * constructor fetches once from the application's database helper. Every public method first calls
 * ensureDao. If the constructor's lookup failed, each call is then logged and does nothing, or
 * returns null, instead of crashing. Lookup and deletion match rows on commodity code plus shop
 * code, while insert relies on createOrUpdate and so on the entity's id. SQL errors are logged and
 * swallowed in every method, never rethrown.
 */
package com.mivaro.mobile.ebuy.transaction.service.database;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class SaleSourceDao {
    /**
     * Stays null when getDao throws in the constructor; ensureDao guards every use of it.
     */
    private Dao<SaleSourceInfo, String> saleSourceDao;

    public SaleSourceDao() {
        DatabaseHelper dbHelper = TSService.getmSNApplication().getSuningDBHelper();
        try {
            saleSourceDao = dbHelper.getDao(SaleSourceInfo.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }

    }

    public void insert(SaleSourceInfo saleSourceInfo) {
        if (!ensureDao())
            return;
        try {
            // createOrUpdate updates the row whose id matches and inserts otherwise, so inserting
            // twice with the same id replaces the row rather than duplicating it.
            saleSourceDao.createOrUpdate(saleSourceInfo);
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.insert() is fail");
        }
    }

    public SaleSourceInfo query(String productCode, String shopCode) {
        if (!ensureDao())
            return null;
        List<SaleSourceInfo> dataResult = null;
        try {
            QueryBuilder<SaleSourceInfo, String> queryBuilder = saleSourceDao.queryBuilder();
            queryBuilder.where().eq("cmmdtyCode", productCode).and().eq("shopCode", shopCode);
            dataResult = queryBuilder.query();
            // When several rows match, only the first one returned is used; no match and an SQL
            // error both give null, so callers cannot tell them apart.
            if (dataResult != null && !dataResult.isEmpty()) {
                return dataResult.get(0);
            }
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.query() is fail");
        }
        return null;
    }

    public void delete(String productCode, String shopCode) {
        if (!ensureDao())
            return;
        try {
            DeleteBuilder<SaleSourceInfo, String> deleteBuilder = saleSourceDao.deleteBuilder();
            deleteBuilder.where().eq("cmmdtyCode", productCode).and().eq("shopCode", shopCode);
            // Removes every row that matches both codes, not just one.
            deleteBuilder.delete();
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.delete() is fail");
        }
    }

    /**
     * Returns null when the DAO is missing or the query fails, and otherwise a list that may be
     * empty, so callers must check for null.
     */
    public List<SaleSourceInfo> get() {
        List<SaleSourceInfo> dataResult = null;
        if (!ensureDao())
            return dataResult;
        try {
            dataResult = saleSourceDao.queryForAll();
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.queryForAll() is fail");
        }
        return dataResult;
    }

    public void clear() {
        if (!ensureDao())
            return;
        try {
            DeleteBuilder<SaleSourceInfo, String> deleteBuilder = saleSourceDao.deleteBuilder();
            // A delete builder with no where clause removes every row of the table.
            deleteBuilder.delete();
        } catch (SQLException e) {
            SuningLog.e(this, "saleSourceDao.clear() is fail");
        }
    }

    private boolean ensureDao() {
        if (saleSourceDao == null) {
            SuningLog.e(this, "saleSourceDao is null.");
            return false;
        }
        return true;
    }

}
