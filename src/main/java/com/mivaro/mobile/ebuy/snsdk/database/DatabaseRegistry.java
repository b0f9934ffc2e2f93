/*
 * Lets modules register a DatabaseListener without depending on the helper class.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

/**
 * 登记模块的DatabaseListener
 */
public interface DatabaseRegistry {

    void addListener(DatabaseListener listener);
}
