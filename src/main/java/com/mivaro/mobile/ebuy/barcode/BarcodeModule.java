/*
 * Wires barcode scanning into the host app. The constructor initializes BarcodePrefs with the
 * application, and getInstance looks the registered module up by its simple class name.
 * addDatabaseListener attaches a listener to the shared database helper so that the ScanHistory
 * table exists after both database creation and upgrade. registerRouter hands a CaptureRouter to
 * the module manager, which is how other pages reach the scanner.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseListener;
import com.mivaro.mobile.ebuy.barcode.model.ScanHistory;
import com.mivaro.mobile.ebuy.barcode.tracking.BarcodePrefs;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Registers the capture page router; its database listener creates the scan history table.
 */
public class BarcodeModule extends Module {

    /**
     * The same listener instance is added to the helper each time addDatabaseListener runs.
     */
    private DatabaseListener databaseListener = new DatabaseListener() {

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, ScanHistory.class);
            } catch (SQLException e) {
                // A failure is only logged, so database setup goes on without the scan history
                // table.
                SuningLog.e(this, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                int newVersion) {
            // Upgrade reuses the create step, which only adds the table when it is missing; an
            // existing ScanHistory table keeps its current columns.
            onCreate(db, connectionSource);
        }
    };

    public BarcodeModule() {
        BarcodePrefs.init(getApplication());
    }

    public static BarcodeModule getInstance() {
        // The lookup key is the simple class name, and the cast assumes the module stored under
        // that key is this class.
        return (BarcodeModule) getModule(BarcodeModule.class.getSimpleName());
    }

    @Override
    protected void addDatabaseListener(DatabaseHelper helper) {
        helper.addListener(databaseListener);
    }

    @Override
    protected void registerRouter(ModuleManager moduleManager){
        moduleManager.registerPageRouter(this,new CaptureRouter());
    }

}
