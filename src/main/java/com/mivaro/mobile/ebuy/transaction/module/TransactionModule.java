/*
 * Sets up the transaction module. The constructor publishes this instance to
 * TransactionApplication and registers four services under integer keys, registerRouter installs
 * TransactionPageRouter, and addDatabaseListener hooks a callback that creates the module's two
 * ORMLite tables and rebuilds them on a schema upgrade.
 */
package com.mivaro.mobile.ebuy.transaction.module;

import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseCallback;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponService;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.database.SearchInfo;
import com.mivaro.mobile.ebuy.transaction.pay.PayService;
import com.mivaro.mobile.ebuy.transaction.service.serv.ShopCart1Service;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 交易业务模块模块
 */
public class TransactionModule extends Module {

    /**
     * 构造器
     */
    public TransactionModule() {
        // Runs before the service registrations, so TransactionApplication's static getters
        // already resolve to this module.
        TransactionApplication.setTsModule(this);

        // 为模块的服务进行注册
        getTransactionService().register(1, new ShopCart1Service());
        getTransactionService().register(2, new Cart2Service());
        getTransactionService().register(4, new CouponService());
        getTransactionService().register(3, new PayService());
        
        
    }
    
    @Override
    protected void registerRouter(ModuleManager manager) {
        manager.registerPageRouter(this, new TransactionPageRouter());
    }

    @Override
    public void addDatabaseListener(DatabaseHelper helper) {
        helper.addDatabaseCallback(databaseCallback);
    }

    /**
     * One instance is shared by every helper passed to addDatabaseListener; in both methods a
     * SQLException is logged and swallowed, not rethrown.
     */
    private DatabaseCallback databaseCallback = new DatabaseCallback() {

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource src) {
            try {
                // Both calls share one try, so if the first throws, the second table isn't
                // created.
                TableUtils.createTableIfNotExists(src, SaleSourceInfo.class);
                TableUtils.createTableIfNotExists(src, SearchInfo.class);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }


        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource src, int oldVersion, int newVersion) {

            try {
                // Drops both tables whatever the old and new versions are, losing their rows, then
                // recreates them; the true argument makes dropTable ignore errors such as a
                // missing table.
                TableUtils.dropTable(src, SaleSourceInfo.class, true);
                TableUtils.dropTable(src, SearchInfo.class, true);
                onCreate(db, src);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }
    };
}
