/*
 * Static facade over the statistics SDK. init returns a Builder whose start pushes app key, site,
 * HTTPS switch, channel and debug flags into StatisticsConfigManager and SessionManager, stores
 * the application context and registers an activity counter that calls onAppStart and onAppStop on
 * StatisticsService2. Every other public method looks up the session or service through that
 * stored context and silently does nothing while it is null, so calls made before start are lost.
 * Page, event, search and media calls go to the service, user details to the session.
 */
package com.mivaro.sastatistics;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.sastatistics.http.SendResultCallback;
import com.mivaro.sastatistics.tools.SessionManager;
import com.mivaro.sastatistics.tools.StatisticsConfigManager;
import com.mivaro.sastatistics.tools.StatisticsService2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 统计的入口。init()...start(application)之后，页面、事件与用户信息交给StatisticsService2，
 * 应用回到前台时开始定时上报，退到后台时停止。start之前的调用不记录。
 */
public final class StatisticsProcessor {
    /**
     * Separator for setCustomEvent; it contains regex metacharacters, so it is always quoted
     * before splitting.
     */
    private static final String SEPARATOR = "$@$";

    /**
     * Set by start and read without locking; volatile makes the value visible to threads other
     * than the one that called start.
     */
    private static volatile Context appContext;

    private StatisticsProcessor() {
    }

    public static Builder init() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Defaults apply to any setter left uncalled: empty channel and app key, site 1, HTTPS
         * switch 1.
         */
        private String channel = "";
        private boolean debug;
        private int urlSite = 1;
        private String appKey = "";
        private int httpsSwitch = 1;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        // 本统计不采集定位，位置由setLocation传入
        public Builder enableLocation(boolean enable) {
            // The flag is ignored and the builder returned unchanged.
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setUrlsitOrprd(int urlSite) {
            this.urlSite = urlSite;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setHttpsSwitch(int httpsSwitch) {
            this.httpsSwitch = httpsSwitch;
            return this;
        }

        public void start(Application application) {
            // The one debug flag turns on both SDK debug mode and logging.
            StatisticsConfigManager.setSdkDebug(debug);
            StatisticsConfigManager.setLogEnabled(debug);
            StatisticsConfigManager configManager = StatisticsConfigManager.getInstance(application);
            configManager.setAppKey(appKey);
            configManager.setUrlSite(urlSite);
            configManager.setHttpsSwitch(httpsSwitch);
            SessionManager sessionManager = SessionManager.getInstance(application);
            sessionManager.setAppKey(appKey);
            sessionManager.setChannel(channel);
            // Stored before the callbacks are registered, so service() already returns a value
            // when the first activity start arrives.
            appContext = application.getApplicationContext();
            // The returned instance is not kept; later calls fetch it again through service().
            StatisticsService2.getInstance(application);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Number of started activities; it is only changed from lifecycle callbacks, which
                // run on the main thread.
                private int startedCount;

                @Override
                public void onActivityStarted(Activity activity) {
                    // Only the 0 to 1 step counts as entering the foreground; e.g. A starts (0 to
                    // 1, onAppStart), B starts (1 to 2), A stops (2 to 1), B stops (1 to 0,
                    // onAppStop). Moving between activities does not reach 0 because the next one
                    // starts before the previous one stops.
                    if (startedCount++ == 0) {
                        service().onAppStart();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // The check for a positive count keeps it from going negative when an activity
                    // that started before registration stops.
                    if (startedCount > 0 && --startedCount == 0) {
                        service().onAppStop();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    private static StatisticsService2 service() {
        Context context = appContext;
        // The field is read once into a local so the null check and the lookup see the same value.
        return context == null ? null : StatisticsService2.getInstance(context);
    }

    private static SessionManager session() {
        Context context = appContext;
        return context == null ? null : SessionManager.getInstance(context);
    }

    /**
     * Changes the switch after start, unlike the builder setting; before start the call is
     * dropped.
     */
    public static void setHttpsSwitch(int httpsSwitch) {
        Context context = appContext;
        if (context != null) {
            StatisticsConfigManager.getInstance(context).setHttpsSwitch(httpsSwitch);
        }
    }

    /**
     * Each session setter below is dropped before start and otherwise forwards its arguments
     * unchanged.
     */
    public static void setCellPhoneType(String cellPhoneType) {
        SessionManager session = session();
        if (session != null) {
            session.setCellPhoneType(cellPhoneType);
        }
    }

    public static void setLocation(String province, String city, String district, String street,
                                   String latitude, String longitude) {
        SessionManager session = session();
        if (session != null) {
            session.setLocation(province, city, district, street, latitude, longitude);
        }
    }

    public static void setResv(String resv) {
        SessionManager session = session();
        if (session != null) {
            session.setResv(resv);
        }
    }

    public static void setAdvertSource(String source, String medium, String content, String campaign, String term) {
        SessionManager session = session();
        if (session != null) {
            session.setAdvertSource(source, medium, content, campaign, term);
        }
    }

    /**
     * Sends the page name to the service with an empty string and null for the remaining
     * arguments.
     */
    public static void onResume(Activity activity, String pageName) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onActivityPageOut(activity, pageName, "", null);
        }
    }

    public static void onResume(ComponentCallbacks fragment, String pageName) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onPageOut(fragment, pageName, "", null);
        }
    }

    /**
     * abTest, layerPageName and url are passed through unchanged, with null as the last argument.
     */
    public static void onPause(Activity activity, String pageName, String abTest, String layerPageName, String url) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onActivityPageIn(activity, pageName, abTest, layerPageName, url, null);
        }
    }

    public static void onPause(ComponentCallbacks fragment, String pageName, String abTest, String layerPageName, String url) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onPageIn(fragment, pageName, abTest, layerPageName, url, null);
        }
    }

    public static void setLoginName(String loginName) {
        SessionManager session = session();
        StatisticsService2 service = service();
        // Both objects must exist; the login name goes to the session and is also forwarded to the
        // service.
        if (session != null && service != null) {
            session.setLoginName(loginName);
            service.onPageNameChange(loginName);
        }
    }

    /**
     * Forwards the number to the service's onSearchEvent; nothing is stored on the session.
     */
    public static void setMembershipNumber(String membershipNumber) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onSearchEvent(membershipNumber);
        }
    }

    /**
     * Clears the login name to an empty string and sends an empty value through the same service
     * call that setMembershipNumber uses.
     */
    public static void setLogout() {
        SessionManager session = session();
        StatisticsService2 service = service();
        if (session != null && service != null) {
            session.setLoginName("");
            service.onSearchEvent("");
        }
    }

    /**
     * The order and registration methods below each forward their arguments unchanged to one
     * service method.
     */
    public static void setOrder(String orderId, String orderDetail) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onNativeEvent(orderId, orderDetail);
        }
    }

    public static void setH5Order(String orderId, String itemId) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onH5Custom(orderId, itemId);
        }
    }

    public static void setRegistr(String registration) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onNewPage(registration);
        }
    }

    public static void setSearch(String keyWord, String result, String searchType, String zsSearchType, String zsKeyWord,
                                 String tgSearchType, String tgKeyWord, String abTest) {
        // Same as the full form with no extra map.
        setSearch(keyWord, result, searchType, zsSearchType, zsKeyWord, tgSearchType, tgKeyWord, abTest, null);
    }

    public static void setSearch(String keyWord, String result, String searchType, String zsSearchType, String zsKeyWord,
                                 String tgSearchType, String tgKeyWord, String abTest, HashMap<String, String> extMap) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onNativeEventWithParams(keyWord, result, searchType, zsSearchType, zsKeyWord, tgSearchType,
                    tgKeyWord, abTest, extMap);
        }
    }

    public static void setH5Search(String keyWord, String result, String searchType, String zsSearchType, String zsKeyWord,
                                   String tgSearchType, String tgKeyWord, String abTest) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onH5Event(keyWord, result, searchType, zsSearchType, zsKeyWord, tgSearchType, tgKeyWord, abTest);
        }
    }

    /**
     * names与values为以"$@$"分隔的键和值
     */
    public static void setCustomEvent(String eventName, String names, String values) {
        StatisticsService2 service = service();
        if (service != null && names != null && values != null) {
            // Both strings are split the same way; e.g. "a$@$b" and "1$@$2" give {a, b} and {1,
            // 2}. String.split drops trailing empty pieces, so "a$@$" yields just {a}. A null
            // names or values drops the event.
            service.onEventPairs(eventName, names.split(Pattern.quote(SEPARATOR)), values.split(Pattern.quote(SEPARATOR)));
        }
    }

    public static void setH5CustomEvent(String eventName, Map<String, String> detail) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onH5CustomEvent(eventName, detail);
        }
    }

    public static void setTimelyCustomEvent(SendResultCallback callback, String clickTaskId, String beginTime,
                                            String endTime, String clickAction) {
        StatisticsService2 service = service();
        if (service != null) {
            // clickTaskId is sent both as the first argument and as the taskid value, paired by
            // position with begintime and endtime; the callback goes to the service with them.
            service.onBatchUpload(clickTaskId, clickAction, new String[]{"taskid", "begintime", "endtime"},
                    new String[]{clickTaskId, beginTime, endTime}, callback);
        }
    }

    public static void onPageInfo(Map<String, String> pageInfo) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onDeviceInfo(pageInfo);
        }
    }

    public static void setADtype(HashMap<String, String> adInfo) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onH5Info(adInfo);
        }
    }

    public static void setPlay(HashMap<String, String> info, HashMap<String, Object> ext) {
        StatisticsService2 service = service();
        if (service != null) {
            // The ext values are turned into strings first; setPlaying and setPushStreaming below
            // do the same.
            service.onPlayInfo(info, toStringMap(ext));
        }
    }

    public static void setPlaying(HashMap<String, String> info, HashMap<String, Object> ext) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onPlayingInfo(info, toStringMap(ext));
        }
    }

    public static void setPushStreaming(HashMap<String, String> info, HashMap<String, Object> ext) {
        StatisticsService2 service = service();
        if (service != null) {
            service.onPushStreamEvent(info, toStringMap(ext));
        }
    }

    private static Map<String, String> toStringMap(Map<String, Object> map) {
        // Always returns a new map, empty for a null input; each value goes through String.valueOf
        // and null values stay null, e.g. {rate=1.5, id=null} becomes {rate="1.5", id=null}.
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                result.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
