package com.mivaro.mobile.ebuy.snsdk.database;

/**
 * 同DatabaseListener，由DatabaseHelper.addDatabaseCallback登记
 */
public interface DatabaseCallback extends DatabaseListener {
}
