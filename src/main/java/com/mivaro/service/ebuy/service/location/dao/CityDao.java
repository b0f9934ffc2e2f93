package com.mivaro.service.ebuy.service.location.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.City;

import java.sql.SQLException;
import java.util.List;

/**
 * The city table of the app's database: the cities the location service loaded, found by their
 * PD code. The table is made when it is missing.
 */
public class CityDao {

    private static final String TAG = "CityDao";

    private Dao<City, String> cityDao;

    public CityDao(DatabaseHelper helper) {
        try {
            cityDao = helper.getDao(City.class);
            TableUtils.createTableIfNotExists(cityDao.getConnectionSource(), City.class);
        } catch (SQLException e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * The city with this PD code, or null when none was loaded.
     */
    public City queryCityBypdCode(String pdCode) {
        if (cityDao == null) {
            return null;
        }
        try {
            return cityDao.queryForId(pdCode);
        } catch (SQLException e) {
            SuningLog.e(TAG, e);
            return null;
        }
    }

    /**
     * Keeps these cities, replacing those with the same PD code.
     */
    public void saveCities(List<City> cities) {
        if (cityDao == null) {
            return;
        }
        try {
            for (City city : cities) {
                cityDao.createOrUpdate(city);
            }
        } catch (SQLException e) {
            SuningLog.e(TAG, e);
        }
    }

    /**
     * Drops every kept city.
     */
    public void clear() {
        if (cityDao == null) {
            return;
        }
        try {
            TableUtils.clearTable(cityDao.getConnectionSource(), City.class);
        } catch (SQLException e) {
            SuningLog.e(TAG, e);
        }
    }
}
