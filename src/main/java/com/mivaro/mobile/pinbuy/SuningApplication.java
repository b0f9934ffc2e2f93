/*
 * Boots the app as its Android Application and then acts as the shared access point for the
 * database helper, module services and event bus. onCreate picks a setup path from the value
 * InitApplication.isRemoteProcess returns. The two side-process values only start one SDK. The
 * main process builds the database helper, module manager and download receiver in a fixed order,
 * because later steps take earlier results. SDK and module startup either runs at once or waits
 * for init(), depending on isShowAvowMSG, and isInited records which happened. Typed service
 * getters look up the module manager by fixed names.
 */
package com.mivaro.mobile.pinbuy;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pinbuy.host.database.DatabaseWatcher;
import com.mivaro.mobile.pinbuy.host.initial.InitApplication;
import com.mivaro.mobile.pinbuy.host.version.view.DownloadReceiver;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningEvent;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;

public class SuningApplication extends android.app.Application implements SNApplication {

    /**
     * Set at the start of onCreate and never cleared, so getInstance and getApplication return
     * null before that.
     */
    private static SuningApplication instance;
    private DatabaseHelper databaseHelper;
    private ModuleManager mModuleManager;
    private DownloadReceiver mDownloadReceiver;
    public boolean isUpdateNeedHandle = false;
    /**
     * Becomes true once modules have received onApplicationCreate, either from onCreate's
     * immediate branch or from init(); destory reads it.
     */
    private boolean isInited = false;

    public static SuningApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initDatbase and the ModuleManagerImpl construction below read it
        // through the static field and getInstance.
        instance = this;

        /*2是远程或推送进程  1是友盟进程 否则是主进程*/
        int process = InitApplication.isRemoteProcess(this);
        if (process == 2) {
            InitApplication.initYXsdk();
            SuningLog.w(this, "remote/push process");
        } else if (process == 1) {
            SuningLog.w(this, "umeng/channel process");
            InitApplication.initYXsdk();
        } else {
            InitApplication.initBPS();
            InitApplication.initSp();

            /*被回收后的存储*/
            InitApplication.recoveryApp(this);

            InitApplication.initEnvironment(this);
            // Everything after this check, including databaseHelper and mModuleManager, is built
            // only when checkSign returns false. When it returns true, those fields stay null, and
            // getService, init, exit and destory all need them set.
            boolean checkSign = InitApplication.checkSign(this);
            if (!checkSign) {
                InitApplication.removeCookies(this);

                InitApplication.initPluginIcon();

                // Must come before the module builder and initDownloadReceiver, since both take
                // databaseHelper.
                initDatbase();

                InitApplication.initNetwork();

                InitApplication.registerService();

                InitApplication.initDeviceSessionId(this);
                // getProcessState later asks this same aspector instance.
                registerActivityLifecycleCallbacks(SuningActivityAspector.getInstance());

                mModuleManager = ModuleBuilder.create(new ModuleManagerImpl(getInstance())).setDatabaseHelper(databaseHelper).build();
                InitApplication.initModuleManager(mModuleManager, databaseHelper);

                initDownloadReceiver();
                // Needs the receiver created just above; exit later passes the same instance to
                // closeUpdate.
                InitApplication.registerUpdate(this, mDownloadReceiver);

                InitApplication.initLoginSdk();
                boolean show = InitApplication.isShowAvowMSG();
                // When isShowAvowMSG is true, isInited stays false and module startup waits for a
                // later init() call. This branch together with delayInit makes every call init()
                // makes, plus startAppInitService, which init() does not call.
                if (!show) {
                    SuningLog.i("SuningApplication", "line 128 ---init---");
                    isInited = true;
                    InitApplication.initBDSdk();
                    mModuleManager.onApplicationCreate(this);
                    InitApplication.initialStatistics();
                    InitApplication.startAppInitService(this);
                    InitApplication.initYXsdk();
                    InitApplication.initDeviceFp();
                    InitApplication.initMMDS();
                    InitApplication.initWeex();
                    InitApplication.setWebViewUA(this);
                    InitApplication.addWebViewPlugins();
                    InitApplication.initShare();
                    InitApplication.initPaySdk();
                    InitApplication.initTSService();
                    InitApplication.initSpeechSdk();
                }
            }
        }
    }

    private void initDownloadReceiver() {
        mDownloadReceiver = new DownloadReceiver();
        DownloadHelper.getInstance().setDatabase(databaseHelper);
    }

    /**
     * Builds the helper for the version code InitApplication reports and attaches DatabaseWatcher
     * before any module or DownloadHelper receives the helper.
     */
    private void initDatbase() {
        this.databaseHelper = DatabaseHelper.getInstance(SuningApplication.instance, InitApplication.getVersionCode(SuningApplication.instance));
        databaseHelper.registerWatcher(DatabaseWatcher.getInstance());
    }

    /**
     * 延迟初始化
     */
    public void init() {
        SuningLog.i("SuningApplication", "line 184 init()");
        // Needs mModuleManager, so this only works after onCreate's main-process path ran with
        // checkSign false. Setting isInited here lets destory call onApplicationDestroy.
        isInited = true;
        mModuleManager.onApplicationCreate(this);
        InitApplication.initialStatistics();
        InitApplication.initImageLoader();
        InitApplication.setWebViewUA(this);
        InitApplication.addWebViewPlugins();
        InitApplication.initShare();
        InitApplication.initVfast(databaseHelper);
        InitApplication.initBDSdk();
        InitApplication.initSpeechSdk();
        InitApplication.initPaySdk();
        InitApplication.initMMDS();
        InitApplication.initWeex();
        InitApplication.StatistNotifuStatus();
        InitApplication.initYXsdk();
        InitApplication.statisticsPermission(this);
        InitApplication.initDeviceFp();
        InitApplication.initTSService();
        InitApplication.uploadContact();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded by the setup code.
        MultiDex.install(this);
    }

    /**
     * The event methods go straight to the static EventBusProvider and do not depend on the module
     * manager being built.
     */
    public void registerEvent(EventBusSubscriber event) {
        EventBusProvider.register(event);
    }

    public void unregisterEvent(EventBusSubscriber event) {
        EventBusProvider.unregister(event);
    }

    public void postEvent(SuningEvent event) {
        EventBusProvider.postEvent(event);
    }

    /**
     * Each typed getter below passes a fixed name here and casts the result. A null result stays
     * null through the cast, while a service of another type throws ClassCastException.
     */
    public SuningService getService(String serviceName) {
        return mModuleManager.getService(serviceName);
    }

    @Override
    public Application getApplication() {
        return instance;
    }

    @Override
    public int getProcessState() {
        // Reads the same aspector instance that onCreate registers for activity lifecycle
        // callbacks.
        return SuningActivityAspector.getInstance().processState();
    }

    @Override
    public DatabaseHelper getSuningDBHelper() {
        return databaseHelper;
    }

    @Override
    public TransactionService getTransactionService() {
        return (TransactionService) getService("shop_cart");
    }

    @Override
    public UserService getUserService() {
        return (UserService) getService("user");
    }

    @Override
    public LocationService getLocationService() {
        return (LocationService) getService("location");
    }

    @Override
    public SaleService getSaleService() {
        return (SaleService) getService("SALE");
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return (DeviceInfoService) getService("device_info");
    }

    @Override
    public NetConnectService getNetConnectService() {
        return (NetConnectService) getService("net_connect");
    }

    public void exit() {
        //发送退出
        postEvent(new ExitAppEvent());
        // The exit event is posted before modules get onApplicationExit, so subscribers hear of it
        // ahead of module teardown. Unlike destory, this does not end the process.
        mModuleManager.onApplicationExit(this);
        InitApplication.clearOdin(this);
        InitApplication.closeUpdate(this, mDownloadReceiver);
    }

    /**
     * System.exit(0) ends the process, so nothing after this call runs. Modules get
     * onApplicationDestroy only if onCreate's immediate init branch or init() set isInited.
     */
    public void destory() {
        // Requires initDatbase to have run; the database is closed before modules get
        // onApplicationDestroy.
        databaseHelper.close();
        if (isInited) {
            mModuleManager.onApplicationDestroy(this);
        }

        System.exit(0);
    }

    public void delayInit() {
        // Makes the init() calls that onCreate's immediate branch omits (initImageLoader,
        // initVfast, StatistNotifuStatus, statisticsPermission, uploadContact), along with
        // setWebViewUA, addWebViewPlugins and initSpeechSdk. It never touches mModuleManager or
        // isInited.
        SuningLog.i("SuningApplication", "line 365 delayInit()");
        InitApplication.initImageLoader();
        InitApplication.setWebViewUA(this);
        InitApplication.addWebViewPlugins();
        InitApplication.initSpeechSdk();
        InitApplication.initVfast(databaseHelper);
        InitApplication.StatistNotifuStatus();
        InitApplication.statisticsPermission(this);
        InitApplication.uploadContact();
    }

}
