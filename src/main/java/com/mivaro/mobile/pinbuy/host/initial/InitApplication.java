/*
 * Sets up the app's SDKs and services at process start through static helpers that the application
 * class calls one by one. They cover environment and log flags, statistics, networking, Weex,
 * WebView bridges, payment, sharing, crash recovery, signature checking and process detection.
 * Most helpers read remote switches from SwitchManager, where only the exact string "1" turns a
 * feature on and the default is "0". initEnvironment sets SuningLog.logEnabled and picks the
 * server environment, and many later helpers read both, so call it first. No state is kept here;
 * every setting goes into the singletons being configured.
 */
package com.mivaro.mobile.pinbuy.host.initial;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dnscache.SNDnsProcessor;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.core.SuningDownloadService;
import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.snsdk.cache.CacheManager;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.HurlConnector;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.manager.permission.PermissionReporter;
import com.mivaro.mobile.pageroute.ModuleRouter;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.config.AccessApp;
import com.mivaro.mobile.paysdk.pay.config.MonitorSwitch;
import com.mivaro.mobile.permission.IConvertModuleCode;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.display.home.manager.PushMgr;
import com.mivaro.mobile.pinbuy.host.InitialActivity;
import com.mivaro.mobile.pinbuy.host.contact.util.UploadContactManager;
import com.mivaro.mobile.pinbuy.host.promp.PrompUtils;
import com.mivaro.mobile.pinbuy.host.statistics.CTStatisticsImpl;
import com.mivaro.mobile.pinbuy.host.statistics.SAStatisticsImpl;
import com.mivaro.mobile.pinbuy.host.version.view.DownloadReceiver;
import com.mivaro.mobile.pinbuy.host.webviewplugins.BaseApi;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Cities;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Goods;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Location;
import com.mivaro.mobile.pinbuy.host.webviewplugins.NetworkApi;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Pay;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Search;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Share;
import com.mivaro.mobile.pinbuy.host.webviewplugins.Shopcart;
import com.mivaro.mobile.pinbuy.host.weexbridge.JSBridgeModule;
import com.mivaro.mobile.pinbuy.host.weexbridge.SpeechManager;
import com.mivaro.mobile.pinbuy.network.HttpUrlFilter;
import com.mivaro.mobile.pinbuy.network.ImageNetConnector;
import com.mivaro.mobile.pinbuy.network.OKHttp3Switch;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;
import com.mivaro.mobile.pinbuy.pageroute.PageUtils;
import com.mivaro.mobile.pinbuy.safe.SignatureUtils;
import com.mivaro.mobile.pinbuy.util.ModuleCodeUtils;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.ucwv.model.PluginExposeModel;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.mobile.util.ChannelUtils;
import com.mivaro.mobile.util.WeexSupport;
import com.mivaro.mobile.vfast.dao.NativeResDao;
import com.mivaro.mobile.vfast.util.ResUtils;
import com.mivaro.mobile.weex.WeexEnv;
import com.mivaro.mobile.weex.a.HttpAdapter;
import com.mivaro.mobile.weex.a.ImageLoaderAdapter;
import com.mivaro.recovery.callback.RecoveryCallback;
import com.mivaro.recovery.core.Recovery;
import com.mivaro.service.ebuy.config.SPKeyConstants;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds only static methods and a log tag and keeps no fields of its own, so call order and
 * repeated calls are governed by the SDK singletons each method configures.
 */
public class InitApplication {
    /**
     * Log tag used by initSpeechSdk and initEnvironment; the other log calls pass their own tag or
     * none.
     */
    private static final String TAG = "SuningApplication";

    /**
     * SDK自定义打点初始化
     */
    public static void initialStatistics() {
        // Both statistics implementation classes are registered with the manager before
        // initStatistics runs, so they are in place when it starts with the application instance.
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        statisticsManager.buildSAStatistics(SAStatisticsImpl.class);
        statisticsManager.buildCTStatistics(CTStatisticsImpl.class);
        statisticsManager.initStatistics(SuningApplication.getInstance());
        String logSwitch = SwitchManager.getInstance(SuningApplication.getInstance())
                .getSwitchValue("custom_log_enable", "0");
        // Custom logging is enabled only when the "custom_log_enable" switch is exactly "1"; a
        // missing switch falls back to "0" and leaves it disabled.
        CustomLogManager.get(SuningApplication.getInstance().getApplicationContext())
                .setEnable("1".equals(logSwitch));
        // 开关值为“1”时开启httpdns服务
        final boolean isHttpdnsOn = "1".equals(SwitchManager.getInstance(SuningApplication.getInstance().getApplicationContext())
                .getSwitchValue("httpdnson", "0"));

        // 初始化httpdns，
        SNDnsProcessor.Init(SuningApplication.getInstance().getApplicationContext(), SuningLog.logEnabled ? "YOUR_HTTPDNS_DEBUG_KEY" : "YOUR_HTTPDNS_RELEASE_KEY", isHttpdnsOn);

        //network
        SuningCaller.getInstance().setHurlConnector(new HurlConnector() {
            // The httpdns flag is read once and captured by this connector, so flipping the switch
            // later does not change what createOk3Builder returns until initialStatistics runs
            // again. All three hooks route SuningCaller's connections, builders and calls through
            // SNInstrumentation.
            @Override
            public HttpURLConnection createConnection(URL url) throws IOException {
                // Connections are opened through SNInstrumentation instead of calling
                // url.openConnection directly; the cast to HttpURLConnection assumes an http or
                // https URL.
                return (HttpURLConnection) SNInstrumentation.openConnection(url);
            }

            // 针对okhttp3作处理，httpdns开关打开时使用HTTPDNS的连接器，反之则不使用
            @Override
            public OkHttpClient.Builder createOk3Builder() {
                // When the switch was "1", the OkHttp3 builder receives the httpdns resolver from
                // SNDnsProcessor; otherwise null is passed in its place.
                return SNInstrumentation.newBuilder3(isHttpdnsOn ? SNDnsProcessor.getHttpDnsForOkhttp3() : null);
            }

            @Override
            public okhttp3.Call createOkCall(OkHttpClient client, Request request) {
                // Calls are also created through SNInstrumentation, so they pair with the builder
                // that createOk3Builder returns.
                return SNInstrumentation.newCall3(client, request);
            }
        });
    }

    /**
     * Weex初始化
     */
    public static void initWeex() {
        // Logs model, device and brand before any check, so this line appears even when Weex is
        // then skipped.
        SuningLog.i("Build.MODEL: " + Build.MODEL + " ;Build.device: " + Build.DEVICE
                + " ;BRAND= " + Build.BRAND);
        // The global disable flag wins over every version and brand check below.
        if(WeexSupport.isDisabled()) {
            return;
        }

        // Below API 16 the whole block is skipped and Weex is never initialized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 19及以下的魅族机型不启用weex
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && Build.BRAND.toLowerCase(Locale.getDefault()).contains("meizu")) {
                // Meizu devices on API 16 to 19 stop here. The brand is lower-cased with the
                // default locale, so "Meizu" and "MEIZU" both match.
                return;
            }

            // The image adapter and a new HTTP adapter reach the engine through InitConfig. The
            // two custom options are added before initialize, so they are already set when the
            // engine starts.
            ImageLoaderAdapter adapter = new ImageLoaderAdapter(SuningApplication.getInstance().getApplicationContext());
            WXSDKEngine.addCustomOptions("appName", "ebuy");
            WXSDKEngine.addCustomOptions("appGroup", "suning");
            InitConfig config = new InitConfig.Builder()
                    .setHttpAdapter(new HttpAdapter())
                    .setImgAdapter(adapter)
                    .build();
            // Components and modules must be registered after this call.
            WXSDKEngine.initialize(SuningApplication.getInstance(), config);

            // A WXException from any register call skips the registrations after it in this block;
            // execution then continues to the release-mode line.
            try {
                WXSDKEngine.registerComponent("richtext", com.mivaro.mobile.weex.ext.component.RichTextComponent.class);
                WXSDKEngine.registerModule("snapp", com.mivaro.mobile.weex.ext.module.SnAppModule.class);
                WXSDKEngine.registerComponent("rdiv", com.mivaro.mobile.weex.ext.component.RDivComponent.class);
                WXSDKEngine.registerModule("jsbridge", JSBridgeModule.class);
                WXSDKEngine.registerModule("speechmanager", SpeechManager.class);
            } catch (WXException e) {
            }

            // Release mode is the inverse of the log flag, so builds with logging on run Weex in
            // non-release mode.
            WeexEnv.setReleaseMode(!SuningLog.logEnabled);
        }
    }

    /**
     * 联系人上传
     */
    public static void uploadContact() {
        // Delegates the contact sync to the UploadContactManager singleton for the application,
        // passing true.
        UploadContactManager.getInstance(SuningApplication.getInstance()).synchContactInfo(true);
    }

    /**
     * 设置webview的UA
     */
    public static void setWebViewUA(Context context) {
        // The version code starts at -1 and stays -1 when the package lookup throws, so the
        // user-agent fragment is still built.
        int selfcode = -1;
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SuningWebView", e);
        }
        if (null != packageInfo) {
            selfcode = packageInfo.versionCode;
        }
        // For versionCode 120 the result is ";SNLPG-APP;SNLPG-APP 120;SNEBUY-APP;SNEBUY-APP
        // 120;SNCLIENT-WAP;". It begins and ends with a semicolon and is passed whole to
        // PluginExposeManager.setSelfishUA.
        StringBuilder builder = new StringBuilder();
        builder.append(";").append("SNLPG-APP").append(";")
                .append("SNLPG-APP").append(" ").append(selfcode).append(";")
                .append("SNEBUY-APP").append(";").append("SNEBUY-APP")
                .append(" ").append(selfcode).append(";")
                .append("SNCLIENT-WAP").append(";");
        PluginExposeManager.setSelfishUA(builder.toString());
    }

    /**
     * 添加webview中的jsapi
     */
    public static void addWebViewPlugins() {
        // Maps each name exposed to web pages to its handler class. "ClientInfo" and "BaseApi"
        // both map to BaseApi, so pages reach the same class under either name.
        List<PluginExposeModel> plugins = new ArrayList<>();
        //客户端相关能力
        plugins.add(new PluginExposeModel("ClientInfo", BaseApi.class));
        plugins.add(new PluginExposeModel("BaseApi", BaseApi.class));
        //商品
        plugins.add(new PluginExposeModel("Goods", Goods.class));
        plugins.add(new PluginExposeModel("Location", Location.class));
        plugins.add(new PluginExposeModel("Pay", Pay.class));
        plugins.add(new PluginExposeModel("Search", Search.class));
        plugins.add(new PluginExposeModel("Share", Share.class));
        plugins.add(new PluginExposeModel("Shopcart", Shopcart.class));
        plugins.add(new PluginExposeModel("Cities", Cities.class));
        //网络相关
        plugins.add(new PluginExposeModel("NetworkApi", NetworkApi.class));

        // The list is fully built before setPluginClazzes is called on a new PluginExposeManager
        // instance.
        PluginExposeManager pluginExposeManager = PluginExposeManager.newInstance();
        pluginExposeManager.setPluginClazzes(plugins);
    }

    /**
     * 百度地图与离线地图初始化
     */
    public static void initBDSdk() {
        // Any Throwable from the map SDK initializer is caught without logging, so a failure here
        // does not stop the rest of startup.
        try {
            SDKInitializer.initialize(SuningApplication.getInstance().getApplicationContext());
        } catch (Throwable t) {
        }
    }

    public static void initSpeechSdk() {
        try {
            // The app id is sent as an "appid=" parameter string. A failure of any Throwable type
            // is logged under TAG and does not propagate.
            SpeechUtility.createUtility(SuningApplication.getInstance().getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        } catch (Throwable t) {
            SuningLog.e(TAG, t);
        }
    }

    /**
     * 模块化初始化
     */
    public static void initModuleManager(ModuleManager moduleManager, DatabaseHelper dbHelper) {
        // Services are registered under string keys before moduleManager.init. "SALE" is
        // upper-case while the other keys are lower-case, so lookups must use the same spelling.
        moduleManager.registerServer("user", new UserService());
        moduleManager.registerServer("shop_cart", new TransactionServiceImpl());
        moduleManager.registerServer("location", new LocationService());
        moduleManager.registerServer("device_info", new DeviceInfoService(SuningApplication.getInstance()));
        moduleManager.registerServer("net_connect", new NetConnectService(SuningApplication.getInstance()));
        moduleManager.registerServer("SALE", new SaleService());
        //模块化路由
        moduleManager.set4PageRouter(new ModuleRouter() {
            // Name of the switch that selects how the module router maps module ids.
            public static final String SWICH_PR = "SWICH_PR";

            @Override
            public int obtain4PRModule(int moduleId) {
                // With the switch at its default "0", the module id is translated through
                // PageUtils.obtainModuleId. Any other value returns -1 for every module.
                String isNewRouter = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue(SWICH_PR, "0");
                if ("0".equals(isNewRouter)) {
                    return PageUtils.obtainModuleId(moduleId);
                } else {
                    return -1;
                }
            }

            @Override
            public void route(Context context, int requestCode, int moduleId, String path, Bundle param) {
                // Each route call builds a new DefaultPageRouter bound to the caller's context, so
                // no router object is reused between calls.
                new DefaultPageRouter(context).route(requestCode, moduleId, path, param);
            }
        });
        //模块化初始化
        moduleManager.init();
        // The converter is installed after moduleManager.init and turns a module code into a name
        // through ModuleCodeUtils.
        SNPermissionHelper.setModuleCodeConvert(new IConvertModuleCode() {
            @Override
            public String obtainModuleName(int moduleCode) {
                return ModuleCodeUtils.obtainModuleName(moduleCode);
            }
        });
    }

    /**
     * paysdk初始化
     */
    public static void initPaySdk() {
        // The pay, transfer and recharge SDKs each get the application as their context. Each
        // MonitorSwitch then gets the same access app, log flag and SuningUrl.ENVIRONMENT, so the
        // environment and log flag must already hold their final values.
        CashierApplication.setmContext(SuningApplication.getInstance());
        com.mivaro.mobile.paysdk.pay.CashierApplication.setmContext(SuningApplication.getInstance());
        com.mivaro.mobile.transfersdk.pay.CashierApplication.setmContext(SuningApplication.getInstance());
        com.mivaro.mobile.rechargepaysdk.pay.CashierApplication.setmContext(SuningApplication.getInstance());
        MonitorSwitch.getInstance().setAccessApp(AccessApp.SNEG).setLogEnabled(SuningLog.logEnabled).setEnvironment(SuningUrl.ENVIRONMENT);
        com.mivaro.mobile.paysdk.pay.config.MonitorSwitch.getInstance().setAccessApp(com.mivaro.mobile.paysdk.pay.config.AccessApp.SNEG).setLogEnabled(SuningLog.logEnabled).setEnvironment(SuningUrl.ENVIRONMENT);
        com.mivaro.mobile.transfersdk.pay.config.MonitorSwitch.getInstance().setAccessApp(com.mivaro.mobile.transfersdk.pay.config.AccessApp.SNEG).setLogEnabled(SuningLog.logEnabled).setEnvironment(SuningUrl.ENVIRONMENT);
        com.mivaro.mobile.rechargepaysdk.pay.config.MonitorSwitch.getInstance().setAccessApp(com.mivaro.mobile.rechargepaysdk.pay.config.AccessApp.SNEG).setLogEnabled(SuningLog.logEnabled).setEnvironment(SuningUrl.ENVIRONMENT);
    }

    /**
     * 检测eBuy通知权限是否开启
     *
     * @return 0关闭 1开启 2未知
     */
    @SuppressLint("NewApi")
    private static int checkAppNofityStatus() {
        // Starts at 2 (unknown). It stays 2 below API 21 and whenever a reflective step throws.
        int result = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ApplicationInfo appInfo = SuningApplication.getInstance().getApplicationInfo();
            String packageName = SuningApplication.getInstance().getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                AppOpsManager mAppOpsManager =
                        (AppOpsManager) SuningApplication.getInstance().getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow and the OP_POST_NOTIFICATION constant are reached by reflection.
                // Because the field is static, the argument passed to get is ignored.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method m = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class,
                        String.class);
                Field opPostNotificationValue =
                        appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int OP_POST_NOTIFICATION = (int) opPostNotificationValue
                        .get(Integer.class);
                // A mode of 0 (AppOpsManager.MODE_ALLOWED) gives 1, and any other mode gives 0.
                // For example, notifications blocked by the user return a non-zero mode and the
                // method returns 0.
                result = ((int) m.invoke(mAppOpsManager, OP_POST_NOTIFICATION, uid, packageName)
                        == 0) ? 1
                        : 0;
            } catch (Exception e) {
                // result is assigned only after invoke succeeds, so returning it here always
                // yields 2.
                return result;
            }
        }
        return result;
    }

    /**
     * 统计权限状态
     */
    public static void StatistNotifuStatus() {
        // Sends the 0, 1 or 2 status as a custom event, prefixed with "$@$". With notifications
        // enabled the value is "$@$1".
        StatisticsTools.customEvent("DeviceNm", "udid$@$open",
                "$@$" + checkAppNofityStatus());
    }

    /**
     * 移动监测初始化
     */
    public static void initMMDS() {
        // Maps SuningUrl.ENVIRONMENT to the collector's name: "sit" to "SIT", both "pre" and
        // "prexg" to "PRE", and "poc" to "POC". Anything else, including "prd" or null, stays
        // "PRD"; the literal-first equals calls cannot throw on null.
        String env = "PRD";
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            env = "SIT";
        } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            env = "PRE";
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            env = "PRE";
        } else if ("poc".equals(SuningUrl.ENVIRONMENT)) {
            env = "POC";
        }

        Collector.getInstance().init(SuningApplication.getInstance(), "suningCode", env);
    }

    /**
     * SDK自定义网络请求模块初始化
     */
    public static void initNetwork() {
        // The caller is initialized with the application before any of its setters run.
        SuningCaller instance = SuningCaller.getInstance();
        instance.init(SuningApplication.getInstance());
        //是否打印网络请求日志的开关
        instance.setDebug(SuningLog.logEnabled);
        instance.setPageHeaderKey(CloudytraceStatisticsProcessor.getPageHeaderKey());
        //===使用okhttp3
        boolean is_ok3Enabled = OKHttp3Switch
                .queryOK3EnabledLocal(SuningApplication.getInstance());
        // The OkHttp3 flag comes from a locally stored value, not from the remote switch store
        // used below.
        instance.setOk3Enabled(is_ok3Enabled);
        // agw支持https开关
        String ios_agw_switch = SwitchManager.getInstance(SuningApplication.getInstance())
                .getSwitchValue("agw_https", "0");
        // Gateway https is enabled only when the "agw_https" switch is exactly "1".
        boolean agw_httpsEnabled = "1".equals(ios_agw_switch);
        Http2Internal.getInstance().setHttpsEnable(agw_httpsEnabled);

        // http2仅在5.0及以上系统启用
        if (is_ok3Enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTP/2 is configured only when OkHttp3 is enabled and the device runs API 21 or
            // later; otherwise configHttps2 is never called.
            Http2Internal.getInstance().configHttps2(SuningApplication.getInstance());
        }
        // One HttpUrlFilter instance is shared by SuningCaller and the image loader's connector,
        // so both apply the same URL modifier.
        HttpUrlFilter httpUlrfilter2 = new HttpUrlFilter();
        instance.setHttpUrlModifier(httpUlrfilter2);
        ImageLoader.setNetConnector(new ImageNetConnector(httpUlrfilter2));
        // snsdk打点库集成扩展接口
        com.mivaro.mobile.ebuy.snsdk.statistics.TraceManager.getInstance().setTraceHandler(new com.mivaro.mobile.ebuy.snsdk.statistics.TraceHandler() {
            // WebView loads and URL connections made through the trace manager are routed through
            // SNInstrumentation, the same way as in initialStatistics.
            @Override
            public void loadUrl(WebView webView, String url) {
                SNInstrumentation.loadUrl(webView, url);
            }

            @Override
            public HttpURLConnection openConnection(URL url) throws IOException {
                return (HttpURLConnection) SNInstrumentation.openConnection(url);
            }

            @Override
            public void setCustomData(String key, String time, Object value, boolean isWild) {
                // Custom data is forwarded to CloudytraceStatisticsProcessor with its fifth
                // argument fixed at true.
                CloudytraceStatisticsProcessor.setCustomData(key, time, value, isWild, true);
            }
        });
    }

    /**
     * 设备指纹初始化
     */
    public static void initDeviceFp() {
        // Uses the application context, so the fingerprint manager is not tied to any activity.
        DeviceFpManager.intDeviceFp(SuningApplication.getInstance().getApplicationContext());
    }

    /**
     * 云信推初始化
     */
    public static void initYXsdk() {
        // Push setup receives the application instance itself.
        PushMgr.initYXPush(SuningApplication.getInstance());
    }

    /**
     * 网络请求鉴权失败时置为未登录状态（支付通行证域名的请求除外）
     */
    public static void registerService() {
        // The listener runs for every failed task sent through SuningCaller. Only SuningJsonTask
        // URLs are checked against the pay passport host, so any other task type is treated as not
        // the pay host.
        SuningCaller.getInstance().setOnTaskErrorListener(new SuningCaller.OnTaskErrorListener() {
            @Override
            public <T> void onTaskError(SuningNetTask<T> task, SuningNetError suningNetError) {
                boolean isPayHost = false;
                if (task instanceof SuningJsonTask) {
                    SuningJsonTask jsonTask = (SuningJsonTask) task;
                    String url = jsonTask.getUrl();
                    try {
                        // The URLs are parsed and compared by host only. A malformed task URL
                        // counts as not the pay host, so it can still trigger the logout below.
                        URL url1 = new URL(url);
                        URL url2 = new URL(SuningUrl.PAYPASSPORT_SUNING_COM);
                        if (url1.getHost().equals(url2.getHost())) {
                            isPayHost = true;
                        }
                    } catch (MalformedURLException e) {
                        isPayHost = false;
                    }
                }
                // Login state is cleared only for a non-null error of type 3 on a non-pay host.
                // Any other error type, a null error, or a task on the pay passport host leaves
                // the login state as it is.
                if (!isPayHost && suningNetError != null && suningNetError.errorType == 3) {
                    SuningApplication.getInstance().getUserService().setLoginState(false);
                }
            }
        });
    }

    public static void initShare() {
        // The share keys are set first. The raw "CIFWCShield" switch string, defaulting to "0", is
        // passed through without conversion to a boolean.
        ShareUtil.setWeiXinAppKey("YOUR_WEIXIN_APP_KEY");
        ShareUtil.setTecentAppId("YOUR_TENCENT_APP_ID");
        ShareUtil.setBlockWX(SwitchManager.getInstance(SuningApplication.getInstance())
                .getSwitchValue("CIFWCShield", "0"));
        ShareUtil.setClickEventLisener(new ShareUtil.ClickEventListener() {
            @Override
            public void setClickEvent(String param) {
                // Null or empty params are dropped, so only non-empty click codes reach
                // StatisticsTools.
                if (!TextUtils.isEmpty(param)) {
                    StatisticsTools.setClickEvent(param);
                }
            }
        });
    }

    public static void initBPS() {//BPS粒子功能Android初始化代码
        // BPS is enabled every time this runs; no switch is consulted.
        BPSTools.enable(true);
    }

    public static void initSp() {
        // SuningSP is initialized before SPKeyConstants, and both use the application instance.
        SuningSP.init(SuningApplication.getInstance());
        SPKeyConstants.init(SuningApplication.getInstance());
    }

    public static void initImageLoader() {

        // The cache manager is set up before Meteor. When the "ImageLoader2Glide" switch is "1",
        // useSnsdkImageLoader becomes false; any other value, including the default "0", keeps it
        // true. The small default background becomes Meteor's default drawable.
        CacheManager.init(SuningApplication.getInstance());
        String switchValue = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("ImageLoader2Glide", "0");
        boolean useSnsdkImageLoader = !"1".equals(switchValue);
        Meteor.get().init(useSnsdkImageLoader, R.drawable.default_background_small);
    }

    public static void initTSService() {
        // Registers the transaction service with the application instance.
        TSService.register(SuningApplication.getInstance());
    }

    public static void recoveryApp(Application application) {
        // Crash recovery is installed only when the "andrecovery" switch is "1"; otherwise nothing
        // is set up.
        if ("1".equals(SwitchManager.getInstance(application).getSwitchValue("andrecovery", "0"))) {
            initRecovery(application);
        }
    }

    /**
     * 崩溃恢复初始化
     */
    private static void initRecovery(Application application) {

        // Logs the stored recovery mode before configuring, so the mode in use at startup shows in
        // the log.
        SuningLog.e("initRecovery============" + "getSilentMode "
                + Recovery.getInstance().getRecoveryMode(application));
        // Builder chain: debug follows the log flag, background recovery and stack recovery are
        // off, InitialActivity is the main page, and silent mode uses the stored recovery mode.
        // init must come last.
        Recovery.getInstance()
                .debug(SuningLog.logEnabled)
                .recoverInBackground(false)
                .recoverStack(false)
                .mainPage(InitialActivity.class)
                .callback(new RecoveryCallback() {
                    @Override
                    public void stackTrace(String exceptionMessage) {
                        // Only the stack-trace callback logs. The cause, exception and throwable
                        // callbacks below do nothing.
                        SuningLog.e("suning", "exceptionMessage:" + exceptionMessage);
                    }

                    @Override
                    public void cause(String cause) {
                    }

                    @Override
                    public void exception(String exceptionType, String throwClassName,
                                          String throwMethodName, int throwLineNumber) {
                    }

                    @Override
                    public void throwable(Throwable throwable) {
                    }

                    @Override
                    public void doSomething() {
                        // When the silent mode is RESTART, SPKeyConstants' cached data is cleared,
                        // so the restarted app starts without it.
                        if (Recovery.getInstance().getRecoveryMode(SuningApplication.getInstance()) == Recovery.SilentMode.RESTART) {
                            SPKeyConstants.getInstance().clearCacheData();
                        }
                    }
                })
                .silent(true, Recovery.getInstance().getRecoveryMode(application))
                .init(application);
    }

    public static boolean checkSign(Application application) {
        // Reads the APK's signature value and the expected one, and logs both.
        int signature = SignatureUtils.getSignature(application);
        int SIGN_EBUY = SignatureUtils.getSIGN_EBUY(application);

        SuningLog.e("~~~~~~~~~~~", "signature apk  : " + signature);
        SuningLog.e("~~~~~~~~~~~", "signature ebuy : " + SIGN_EBUY);

        boolean isSignError = false;
        // A signature of 0, or one equal to the expected value, passes and returns false. Any
        // other value shows a toast, returns true and ends the process about 3000 ms later.
        if (signature == 0 || signature == SIGN_EBUY) {
            isSignError = false;
        } else {
            SuningToaster.showMessage(application, R.string.app_sign_error);
            isSignError = true;

            // The exit runs on a Timer thread 3000 ms later, giving the toast time to show; the
            // method itself returns at once.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 3000); //退出应用
        }

        // true means the signature did not match and the process is about to exit.
        return isSignError;
    }

    public static void removeCookies(Application application) {
        try {
            // The CookieSyncManager instance is created before CookieManager is used. Cookies stay
            // accepted, but every existing cookie is removed. Any exception is logged with the
            // application.
            CookieSyncManager.createInstance(application);
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            manager.removeAllCookie();
        } catch (Exception e) {
            SuningLog.e(application, e);
        }
    }

    public static void initPluginIcon() {
        // Supplies the host's drawables as the notification icons used by dynamically loaded
        // plugins.
        DLPluginManager.setNotificationIconId(R.drawable.icon_info, R.drawable.icon_notification);
        DLPluginManager.setSmallNotifDrawableTrId(R.drawable.icon_notification_tr);
    }

    public static void statisticsPermission(Application application) {
        // 统计权限获取情况
        PermissionReporter.checkPermissions(application);
    }

    public static void initDeviceSessionId(Application application) {
        // The locally stored odin value is added as the "_device_session_id" public cookie only
        // when it is non-empty.
        String deviceSessionId = OdinManager.getLocalOdin(application);
        if (!TextUtils.isEmpty(deviceSessionId)) {
            SuningCaller.getInstance().addPublicCookie("_device_session_id", deviceSessionId);
        }
    }

    public static void initVfast(DatabaseHelper dbHelper) {
        // The resource DAO shares the caller's database helper. The resource environment follows
        // SuningUrl.ENVIRONMENT, so the environment must be set first.
        NativeResDao.setDBHelper(dbHelper);
        ResUtils.setEnvType(SuningUrl.ENVIRONMENT);
    }

    public static void initLoginSdk() {
        // Sets login mode 1 and uses the WebView activity's class name as the session id.
        LoginManager.getInstance().setLoginMode(1);
        LoginManager.getInstance().setSessionId("com.mivaro.mobile.ucwv.ui.WebViewActivity");
    }

    public static void clearOdin(Application application) {
        // Delegates to OdinManager to clear the stored odin value for the application.
        OdinManager.clear(application);
    }

    public static boolean isShowAvowMSG() {
        // Delegates to PrompUtils.
        return PrompUtils.isShowAvowMSG();
    }

    public static void startAppInitService(Application application) {
        // Delegates to AppInitService.start with the application.
        AppInitService.start(application);
    }

    public static void registerUpdate(SuningApplication application, DownloadReceiver downloadReceiver) {
        // The filter is an anonymous subclass whose instance initializer adds six actions. The
        // same receiver object must later be passed to closeUpdate to unregister it.
        LocalBroadcastManager.getInstance(application).registerReceiver(downloadReceiver, new IntentFilter() {
            {
                addAction(DownloadReceiver.EBUY_APP_UPDATE_ACTION);
                addAction("com.mivaro.mobile.ebuy.nativeres.download");
                addAction("com.mivaro.mobile.ebuy.nativeres.preview");
                addAction(DownloadReceiver.EBUY_HOT_PLUGIN_UPDATE_ACTION);
                addAction(DownloadReceiver.EBUY_ELECTIRC_INVOICE_PDF);
                addAction("dm_wap_zip_download_action");
            }
        });
    }

    public static void closeUpdate(final SuningApplication application, DownloadReceiver downloadReceiver) {
        // Stops the download service, then schedules application.destory 800 ms later on a Handler
        // bound to the calling thread's Looper, so the caller needs a Looper. The receiver is
        // unregistered at once, before destory runs.
        application.stopService(new Intent(application, SuningDownloadService.class));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                application.destory();
            }
        }, 800);
        LocalBroadcastManager.getInstance(application).unregisterReceiver(downloadReceiver);
    }

    public static void initEnvironment(Application application) {
        // The package's meta-data provides ENV_SERVICE, the server environment, and ENV_CLIENT,
        // the debug or release marker.
        ApplicationInfo app = null;
        try {
            app = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(TAG, e);
        }
        if (app != null && app.metaData != null) {
            // 服务器环境
            String serviceEnv = app.metaData.getString("ENV_SERVICE");
            // debug/release标识
            String clientEnv = app.metaData.getString("ENV_CLIENT");
            // For example, "sit" selects the "sit" config and turns logging on. "prd" or any
            // unknown value selects "prd", with logging on only when ENV_CLIENT is "debug" in any
            // letter case.
            if ("pre".equals(serviceEnv) || "sit".equals(serviceEnv) || "prexg".equals(serviceEnv)) {
                // 调用对应环境的配置文件
                SuningUrl.initEnvironment(serviceEnv);
                SuningLog.logEnabled = true;
            } else {
                // 其他情况，调用生产环境的配置文件
                SuningUrl.initEnvironment("prd");
                SuningLog.logEnabled = "debug".equalsIgnoreCase(clientEnv);
            }
        } else {
            // 为空，调用生产环境的配置文件
            SuningUrl.initEnvironment("prd");
            // When the lookup fails or there is no meta-data, production config is used and
            // logging is off.
            SuningLog.logEnabled = false;
        }
    }

    public static int isRemoteProcess(Application application) {
        // Finds this process's entry by pid in the running-process list; the service may be
        // unavailable, hence the null check.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = mActivityManager != null ? mActivityManager.getRunningAppProcesses() : null;
        if (appProcessInfos != null && !appProcessInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                if (pid == appProcess.pid) {
                    String packageName = application.getPackageName();
                    if (packageName.equals(appProcess.processName)) {
                        // 0 means the main process, whose name equals the package name.
                        return 0;
                    } else {
                        String remote_process = packageName + ":remote";
                        String push_process = packageName + ":push";
                        String channel_process = packageName + ":channel";
                        String plugin_process = packageName + ":plugin";
                        String core_process = packageName + ":CoreService";
                        String jssdk_process = packageName + ":snweb";
                        String qs_process = packageName + ":QS";
                        String todaystep_process = packageName + ":todaystep";
                        // For package "a.b": "a.b:push" returns 2, "a.b:channel" returns 1, and an
                        // unlisted suffix such as "a.b:other" falls through to 0.
                        if (remote_process.equals(appProcess.processName) ||
                                push_process.equals(appProcess.processName) ||
                                plugin_process.equals(appProcess.processName) ||
                                core_process.equals(appProcess.processName) ||
                                jssdk_process.equals(appProcess.processName) ||
                                qs_process.equals(appProcess.processName) ||
                                todaystep_process.equals(appProcess.processName)) {
                            return 2;
                        } else if (channel_process.equals(appProcess.processName)) {
                            return 1;
                        }
                    }
                }
            }
        } else {
            // A null or empty process list returns 0, as does a pid with no matching entry.
            // Callers therefore treat an unknown process as the main one.
            return 0;
        }
        return 0;
    }

    public static int getVersionCode(Application application) {
        // Delegates to ChannelUtils.
        return ChannelUtils.getVersionCode(application);
    }
}
