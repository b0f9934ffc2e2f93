/*
 * Holds the single transaction Module instance in a static field and exposes its database helper,
 * Application and service objects through static getters that each forward to that instance.
 * setTsModule must run before any other getter, since those getters dereference tsModule and throw
 * NullPointerException while it is null; TransactionModule's constructor makes that call.
 */
package com.mivaro.mobile.ebuy.transaction.common;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * 交易业务模块全局实例
 */
public class TransactionApplication {

    /**
     * Set only through setTsModule; a later call replaces the instance that every getter forwards
     * to.
     */
    private static Module tsModule;

    /**
     * 设置模块实例
     */
    public static void setTsModule(Module tsModule) {
        TransactionApplication.tsModule = tsModule;
    }

    /**
     * 模块实例
     */
    public static Module getTsModule() {
        return tsModule;
    }

    /**
     * Nothing is cached here, so each call asks the current module again and reflects any later
     * setTsModule.
     */
    public static DatabaseHelper getDatabaseHelper() {
        return tsModule.getDatabaseHelper();
    }

    /**
     * Application实例
     */
    public static Application getApplication() {
        return tsModule.getApplication();
    }

    /**
     * 获取设备信息控制器
     */
    public static DeviceInfoService getDeviceInfoService() {
        return tsModule.getDeviceInfoService();
    }

    /**
     * 获取交易业务服务
     */
    public static TransactionService getTransactionService() {
        return tsModule.getTransactionService();
    }

    public static LocationService getLocationService() {
        return tsModule.getLocationService();
    }

    public static NetConnectService getNetConnectService() {
        return tsModule.getNetConnectService();
    }

    public static UserService getUserService() {
        return tsModule.getUserService();
    }

    public static SaleService getSaleService() {
        return tsModule.getSaleService();
    }

}
