/*
 * Stores and reads barcode scan history through an ORMLite DAO taken once from the barcode
 * module's database helper. getInstance lazily creates one shared manager that serves all callers.
 * Reads turn each ScanHistory row into a ScanCodeInfo, newest first by the tims column.
 * clearHistory and removeByUrl delete rows and then return a fresh read, while saveHistory inserts
 * one row. Each data method checks the DAO first and logs database errors instead of throwing, so
 * callers must handle a null list.
 */
package com.mivaro.mobile.ebuy.barcode.history;

import com.mivaro.mobile.ebuy.barcode.BarcodeModule;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描历史记录管理
 */
public class ScanHistoryManager {
    private Dao<ScanHistory, String> mDao;
    /**
     * Created on the first getInstance call and then reused. Being private and never reset, a
     * manager whose DAO failed to load keeps a null DAO from then on.
     */
    private static ScanHistoryManager instance;

    /**
     * If getDao throws, mDao stays null; getScanHistories, clearHistory, removeByUrl and
     * saveHistory then return early through isDaoReady.
     */
    public ScanHistoryManager() {
        DatabaseHelper dbHelper = BarcodeModule.getInstance().getDatabaseHelper();
        try {
            mDao = dbHelper.getDao(ScanHistory.class);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    public static ScanHistoryManager getInstance() {
        if (instance == null) {
            instance = new ScanHistoryManager();
        }
        return instance;
    }

    /**
     * 获取所有的扫描历史
     */
    public ArrayList<ScanCodeInfo> getScanHistories() {
        ArrayList<ScanCodeInfo> result = null;
        if (!isDaoReady()) {
            return result;
        }
        try {
            // Orders descending on tims, so the most recent scan comes first in the returned list.
            List<ScanHistory> query = mDao.queryBuilder().orderBy("tims", false).query();
            result = new ArrayList<>();
            int size = query.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    ScanHistory scanHistory = query.get(i);
                    ScanCodeInfo sci = new ScanCodeInfo();
                    sci.setScanName(scanHistory.scanName);
                    sci.setScanURL(scanHistory.scanUrl);
                    sci.setScanProductCode(scanHistory.scanProductcode);
                    sci.setTime(scanHistory.tims);
                    result.add(sci);
                }
            }
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        // This is null only when the DAO is missing or the query throws. Otherwise it is a list,
        // which is empty when the table has no rows.
        return result;
    }

    /**
     * 清空历史记录
     */
    public ArrayList<ScanCodeInfo> clearHistory() {
        ArrayList<ScanCodeInfo> result = null;
        if (!isDaoReady()) {
            return result;
        }
        try {
            // Removes every row of table_scan_code with one raw statement. Any failure is logged
            // and the list is still re-read, so after a failed delete the returned list still
            // holds the old rows.
            mDao.executeRawNoArgs("delete from table_scan_code");
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        result = getScanHistories();
        return result;
    }

    /**
     * 清除指定URL的历史记录
     */
    public ArrayList<ScanCodeInfo> removeByUrl(String url) {
        ArrayList<ScanCodeInfo> result = null;
        if (!isDaoReady()) {
            return result;
        }
        try {
            // ORMLite's delete matches on the entity's id column, and only scanUrl is filled in
            // here. A row goes only when the url is what identifies it. The list is re-read
            // whether or not the delete succeeded.
            ScanHistory scanHistory = new ScanHistory();
            scanHistory.scanUrl = url;
            mDao.delete(scanHistory);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
        result = getScanHistories();
        return result;
    }

    public void saveHistory(ScanHistory entity) {
        if (!isDaoReady()) {
            return;
        }
        try {
            // Inserts a new row. An id clash or other SQL error is logged, and the entity is then
            // not stored.
            mDao.create(entity);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    private boolean isDaoReady() {
        if (mDao == null) {
            SuningLog.e(this, "mBrowserDao is null.");
            return false;
        }
        return true;
    }

}
