/*
 * Wraps an ORMLite DAO for stored search-history keywords, used to query the latest entries, look
 * up entries by word, save, delete and clear them. Database exceptions are swallowed, so failures
 * show up as a null list or a result of 0.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinHistoryModel;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 搜索历史关键字
 */
public class PinHistoryRepository {

    private Dao<PinHistoryModel, Integer> historyDao;

    /**
     * 构造器
     *
     */
    public PinHistoryRepository() {
        DatabaseHelper helper = AppBootstrap.getInstance().getDatabaseHelper();
        try {
            // If getting the DAO fails, historyDao stays null for the life of this repository.
            historyDao = helper.getDao(PinHistoryModel.class);
        } catch (SQLException e) {
        }
    }

    /**
     * 查询搜索历史记录
     *
     */
    public List<PinHistoryModel> queryHistory() {
        List<PinHistoryModel> historyList = null;
        try {
            // Newest first by datetime, and at most ten rows.
            historyList = historyDao.queryBuilder().orderBy("datetime", false).limit(10L).query();
        } catch (SQLException e) {
        }

        return historyList;
    }

    /**
     * Finds every row whose historyWord equals the model's word; returns null when the query
     * fails.
     */
    public List<PinHistoryModel> queryByWord(PinHistoryModel historyModel) {
        List<PinHistoryModel> historyList = null;
        try {
            historyList = historyDao.queryBuilder().where()
                    .eq("historyWord", historyModel.getHistoryWord()).query();
        } catch (SQLException e) {
        }

        return historyList;
    }

    /**
     * 保存搜索历史
     *
     */
    public int saveHistory(PinHistoryModel historyModel) {
        // When the word is already stored, deleteHistory is called with the new model before
        // create; the result is the row count from create, or 0 on failure.
        int ret = 0;
        List<PinHistoryModel> historyList = queryByWord(historyModel);
        if (historyList != null && !historyList.isEmpty()) {
            deleteHistory(historyModel);
        }
        try {
            ret = historyDao.create(historyModel);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 删除搜索历史
     *
     */
    public int deleteHistory(PinHistoryModel historyModel) {
        int ret = 0;
        try {
            ret = historyDao.delete(historyModel);
        } catch (Exception e) {
        }

        return ret;
    }

    /***
     * 删除所有搜索历史记录
     *
     */
    public int clearAllHistory() {
        int ret = 0;
        try {
            // Removes every row of the history table in one statement and returns the number of
            // rows deleted.
            ret = historyDao.executeRawNoArgs("delete from table_pin_history");
        } catch (Exception e) {
        }
        return ret;
    }
}
