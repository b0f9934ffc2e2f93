/*
 * Holds the process-wide SDK settings: the environment and scheme choice for endpoint URLs, the
 * app key, the registry of biz types, the last parsed remote config and a server clock derived
 * from it. parseConfig is where config, server time and the encryptor are updated from server
 * data, and the time methods then read serverTime together with its elapsed-realtime anchor. One
 * instance is created lazily under a static lock.
 */
package com.mivaro.sastatistics.tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mivaro.sastatistics.crypto.ValueEncryptor;
import com.mivaro.sastatistics.entity.ArrayMap;
import com.mivaro.sastatistics.entity.BizType;
import com.mivaro.sastatistics.entity.Config;
import com.mivaro.sastatistics.jsbridge.JsBridgeChromeClient;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * 统计SDK配置信息
 *
 */
public final class StatisticsConfigManager {
    private static final String TAG = "StatisticsConfig";

    /**
     * Guards creation of the singleton in getInstance.
     */
    private static final Object lock = new Object();

    /**
     * Weak references let activities be garbage collected; findActivityByView skips cleared
     * entries.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    private static StatisticsConfigManager instance;

    public static void setSdkDebug(boolean ifDebug) {
        // Sets a static flag on JsBridgeChromeClient; this manager keeps no copy of it.
        JsBridgeChromeClient.debugMode = ifDebug;
    }

    public static void setLogEnabled(boolean enabled) {
        // VERBOSE lets every level through SaLogger; MAX_VALUE is above ERROR, so nothing is
        // logged.
        if (enabled) {
            SaLogger.setLogLevel(Log.VERBOSE);
        } else {
            SaLogger.setLogLevel(Integer.MAX_VALUE);
        }
    }

    /**
     * 默认生产环境 0:测试环境 1:生产环境 2:预投产 3:产品预上线
     */
    public final void setUrlSite(int urlSite) {
        SaLogger.logInfo(TAG, "setUrlsitOrprd--prdorsit : " + urlSite);
        this.urlSite = urlSite;
    }

    /**
     * Defaults to 1, the production host; values other than 0, 2 and 3 also resolve to production
     * in buildBaseUrl.
     */
    private int urlSite = 1;

    /**
     * Only 0 selects plain http; every other value, including the default 1, selects https.
     */
    private int httpsEnabled = 1;

    private String appKey = "";

    @SuppressWarnings("ConstantConditions")
    private StatisticsConfigManager() {
        // A TLS context initialised with default key managers, trust managers and randomness. If
        // the platform lacks one, the factory stays null and the failure is logged at info level.
        SSLSocketFactory sslSocketFactory = null;
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);

            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            SaLogger.logInfo(TAG, "System has no SSL support", e);
        }
        this.sslSocketFactory = sslSocketFactory;

        bizTypes = new ArrayMap<>();
        // Biz types are keyed by integer id, and several ids share one class, such as 2, 8, 9 and
        // 13 with CustomBiz and 14, 15 and 21 with PlayBiz. Each is its own instance carrying its
        // id.
        bizTypes.put(1, new BizType.PageBiz(1));
        bizTypes.put(19, new BizType.PageInBiz(19));
        bizTypes.put(2, new BizType.CustomBiz(2));
        bizTypes.put(3, new BizType.SearchBiz(3));
        bizTypes.put(4, new BizType.RegisterBiz(4));
        bizTypes.put(8, new BizType.CustomBiz(8));
        bizTypes.put(9, new BizType.CustomBiz(9));
        bizTypes.put(11, new BizType.OrderBiz(11));

        bizTypes.put(13, new BizType.CustomBiz(13));

        bizTypes.put(18, new BizType.LaunchBiz(18));
        bizTypes.put(17, new BizType.LaunchStartBiz(17));

        bizTypes.put(14, new BizType.PlayBiz(14));
        bizTypes.put(15, new BizType.PlayBiz(15));

        bizTypes.put(21, new BizType.PlayBiz(21));

        //登陆Biz
        bizTypes.put(20, new BizType.LoginBiz(20));
    }

    public static StatisticsConfigManager getInstance(Context context) {
        // The null check runs inside the lock, so concurrent first calls build one instance; the
        // context is not stored.
        synchronized (lock) {
            if (instance == null) {
                context.getApplicationContext();
                instance = new StatisticsConfigManager();
            }
        }
        return instance;
    }

    /**
     * 设置正确的appkey
     *
     * @param appkey 平台分配的
     */
    public final void setAppKey(String appkey) {
        // Null becomes an empty string, which buildConfigUrl treats as having no key.
        this.appKey = appkey == null ? "" : appkey;
    }

    public final String getAppKey() {
        return appKey;
    }

    /**
     * 是否强制使用http,默认 https 优先 1，0强制使用http
     */
    public final void setHttpsSwitch(int httpsEnabled) {
        SaLogger.logInfo(TAG, "setHttpsSwitch--code:" + httpsEnabled);
        this.httpsEnabled = httpsEnabled;
    }

    private SSLSocketFactory sslSocketFactory;

    private ArrayMap<BizType> bizTypes;

    private long serverTime = -1;

    private long serverTimeElapsed = -1;

    private Config config = new Config();

    private ValueEncryptor encryptor = new ValueEncryptor();

    private static final String SERVER_PROPERTY = "pinbuy.server";
    private static final String protocol = "http";
    private static final String secureProtocol = "https";

    /**
     * @return 域名生产测试
     */
    private StringBuilder buildBaseUrl() {
        StringBuilder sbStringBuilder = new StringBuilder();
        // 设置了应用的服务器地址时，统计的地址也取自它
        String server = System.getProperty(SERVER_PROPERTY);
        // A set system property overrides both the https switch and urlSite, and a missing
        // trailing slash is added, so host becomes host/.
        if (!TextUtils.isEmpty(server)) {
            return sbStringBuilder.append(server.endsWith("/") ? server : server + "/");
        }
        if (httpsEnabled == 0) {
            sbStringBuilder.append(protocol).append("://");
        } else {
            sbStringBuilder.append(secureProtocol).append("://");
        }

        switch (urlSite) {
            case 0:// 测试环境
                sbStringBuilder.append("stats-sit.example/");
                break;
            case 2:// 预投产
                sbStringBuilder.append("stats-xgpre.example/");
                break;
            case 3:// 产品预上线
                sbStringBuilder.append("stats-pre.example/");
                break;
            case 1:// 默认生产环境
            default:
                sbStringBuilder.append("stats.example/");
                break;
        }

        // Each call returns a new builder ending in a slash, ready for the caller to append a
        // path.
        return sbStringBuilder;
    }

    protected final ArrayMap<BizType> getBizTypes() {
        return bizTypes;
    }

    protected final Config parseConfig(JSONObject jsonObject) {
        // A null response returns the current config unchanged, keeping the earlier server time
        // and periods.
        if (jsonObject == null) {
            return config;
        }
        // The nested form carries appConfig, sdkConfig and encryptConfig. A flat object is read
        // whole as SdkConfig, and appConfig and encryptConfig then keep whatever an earlier parse
        // set.
        if (jsonObject.has("sdkConfig")) {
            String temp = jsonObject.optString("appConfig");
            config.appConfig = GsonUtil.fromJson(temp, Config.AppConfig.class);
            temp = jsonObject.optString("sdkConfig");
            config.sdkConfig = GsonUtil.fromJson(temp, Config.SdkConfig.class);
            JSONObject jsonEncryptConfig = jsonObject.optJSONObject("encryptConfig");
            config.encryptConfig = parseEncryptConfig(jsonEncryptConfig);
        } else {
            String temp = jsonObject.toString();
            config.sdkConfig = GsonUtil.fromJson(temp, Config.SdkConfig.class);
        }

        if (config.appConfig != null) {
            // Each biz type takes its period settings from the server app config.
            for (BizType item : bizTypes) {
                item.setConfigPeriod(config.appConfig);
            }
        }

        if (config.sdkConfig != null) {
            long serverTimeTemp = -1;
            try {
                // A missing or non-numeric value throws NumberFormatException and leaves -1, so
                // the previous server time stays in force.
                serverTimeTemp = Long.valueOf(config.sdkConfig.serverTime);
            } catch (NumberFormatException e) {
                // do nothing
            }

            if (serverTimeTemp > 0) {
                serverTime = serverTimeTemp;
                // getCurrentServerTime passes this anchor, along with the current elapsedRealtime,
                // to calcServerTime; elapsedRealtime is not moved by changes to the device clock.
                serverTimeElapsed = SystemClock.elapsedRealtime();
            }
        }

        if (config.encryptConfig != null) {
            encryptor.configure(config.encryptConfig);
        }

        return config;
    }

    protected final String adjustTimestamp(String timestamp) {
        if (!TextUtils.isEmpty(timestamp)) {
            SaLogger.logInfo(TAG, "need to change time is " + timestamp);
            long currentTime = System.currentTimeMillis();
            // Passes the server time and the current wall-clock time to convertTime along with the
            // timestamp; empty input returns an empty string.
            return com.mivaro.sastatistics.tools.MapUtils.convertTime(serverTime, currentTime, timestamp);
        }

        return "";
    }

    protected final String getCurrentServerTime(boolean hasServerTime) {
        String currentTime = "";
        // Callers pass a flag captured earlier, as PageInfo.isNet does, so this can still choose
        // local time after server time is known.
        if (hasServerTime) {
            long elapsedTime = SystemClock.elapsedRealtime();
            currentTime = com.mivaro.sastatistics.tools.MapUtils.calcServerTime(serverTime, serverTimeElapsed, elapsedTime);
        } else {
            currentTime = com.mivaro.sastatistics.tools.MapUtils.getLocalTime();
        }
        return currentTime;
    }

    public final void setBizPeriod(int period) {
        // Without an app config every biz type gets the period. With one, only types for which
        // isConfigPeriod reports false get it, so server-set periods are kept.
        if (!hasAppConfig()) {
            for (BizType item : bizTypes) {
                item.setPeriod(period);
            }
        } else {
            Config.AppConfig appConfig = config.appConfig;
            for (BizType item : bizTypes) {
                if (!item.isConfigPeriod(appConfig)) {
                    item.setPeriod(period);
                }
            }
        }

    }

    private boolean hasAppConfig() {
        return config.appConfig != null;
    }

    public final Activity findActivityByView(View view) {
        for (WeakReference<Activity> item : activities) {
            Activity activity = item.get();
            // Compares each live activity's decor view by identity; returns null when none
            // matches.
            if (activity != null && activity.getWindow().getDecorView() == view) {
                return activity;
            }
        }
        return null;
    }

    public final Config getConfig() {
        // Replaces a null config with an empty one, so callers get an object.
        if (config == null) {
            config = new Config();
        }
        return config;
    }


    protected final String buildSaLogUrl() {
        return buildBaseUrl().append("sa/saSdkLog.gif").toString();
    }

    protected final String buildConfigUrl() {
        String result;
        // With no app key one config path is used; otherwise a different path is used, with the
        // key appended as the i query value.
        if (TextUtils.isEmpty(appKey)) {
            result = buildBaseUrl().append("sa/phoneSDKConfig.gif").toString();
        } else {
            result = buildBaseUrl().append("sa/conf/appSDKConfig.gif?i=").append(appKey).toString();
        }
        return result;
    }

    public final String buildWebSocketUrl() {
        // Independent of the https switch and the server property; stages 2 and 3 share one
        // endpoint, and unknown values keep the production default.
        String webSocketUrl = "ws://vc.example/spm-ws/websocket/mobile";
        switch (urlSite) {
            case 0:// 测试环境
                webSocketUrl = "ws://vc-sit.example/spm-ws/websocket/mobile";
                break;
            case 1:// 生产环境
                webSocketUrl = "ws://vc.example/spm-ws/websocket/mobile";
                break;
            case 2:// 预投产
                webSocketUrl = "ws://vc-prexg.example/spm-ws/websocket/mobile";
                break;
            case 3:// 产品预上线
                webSocketUrl = "ws://vc-prexg.example/spm-ws/websocket/mobile";
                break;
        }
        return webSocketUrl;
    }

    protected final String[] getPageIds() {
        String[] result = new String[0];
        if (hasAppConfig()) {
            Config.AppConfig appConfig = config.appConfig;
            if (appConfig.pageIdArr != null) {
                // For example, a,b gives two ids; with no app config or no pageIdArr the result is
                // an empty array. String.split drops trailing empty entries.
                result = appConfig.pageIdArr.split(",");
            }
        }
        return result;
    }

    protected final boolean hasSdkConfig() {
        return config.sdkConfig != null;
    }

    protected final boolean hasServerTime() {
        // serverTime starts at -1, and only a positive parsed value replaces it.
        return serverTime > 0;
    }

    protected final String getServerTimeString() {
        return getCurrentServerTime(hasServerTime());
    }

    private Config.EncryptConfig parseEncryptConfig(JSONObject jsonObject) {
        Config.EncryptConfig encryptConfig = new Config.EncryptConfig();
        if (jsonObject != null) {
            // optString yields an empty string for absent keys. Only an explicit false, in any
            // case, sets encrypt to false, and missing keys leave pub and version empty.
            String enable = jsonObject.optString("ena");
            if ("false".equalsIgnoreCase(enable)) {
                encryptConfig.encrypt = false;
            }
            String pubKey = jsonObject.optString("pub");
            encryptConfig.pubKey = pubKey;
            String pubVersion = jsonObject.optString("version");
            encryptConfig.pubVersion = pubVersion;
        }
        return encryptConfig;
    }


    /**
     * Returns the encryptor that parseConfig configures from encryptConfig.
     */
    public final ValueEncryptor getStorage() {
        return encryptor;
    }
}
