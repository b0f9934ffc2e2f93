/*
 * Records app analytics (launches, page visits, clicks, exposures, play and push events) through
 * one application-wide instance. Public on* methods copy the caller's maps and wrap the work in
 * task objects that receive this service, posting most of them to taskHandler and handing
 * network-bound ones to requestExecutor. Collected infos are added to the BizType stores listed by
 * infoProvider and persisted through cacheStore. sendAllBizData drains them into one batch, and
 * sendData falls back to a capped wait queue of numbered keys when offline or when sending fails.
 * The one-second heartbeat timer and the network receiver start and stop together, and temporary
 * custom events are committed in batches by a delayed MSG_UPDATE_BIZ_DATA message.
 */
package com.mivaro.sastatistics.tools;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.sastatistics.entity.ArrayMap;
import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.BizType;
import com.mivaro.sastatistics.entity.Config;
import com.mivaro.sastatistics.entity.SysData;
import com.mivaro.sastatistics.entity.WaitData;
import com.mivaro.sastatistics.http.HttpDispatcher;
import com.mivaro.sastatistics.http.HttpService;
import com.mivaro.sastatistics.http.HttpTools;
import com.mivaro.sastatistics.http.SendResultCallback;
import com.mivaro.sastatistics.jsbridge.JsBridgeChromeClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements MessageSender.MessageCallback because taskHandler is built with this instance as its
 * callback, so messages sent through taskHandler arrive in handleMessage.
 */
public final class StatisticsService2 implements MessageSender.MessageCallback {
    private static final String TAG = "StatisticsService";
    private static final String KEY_ELETP = "eletp";
    private static final String WAIT_SEND_QUEUE_KEY = "wait_send_queue";
    private static final String USER_ID_KEY = "user_id";
    /**
     * Cap on the number of send_id_ keys kept in the wait queue; saveToWaitQueue drops the oldest
     * key and its payload once the list reaches it.
     */
    private static final int MAX_WAIT_QUEUE_SIZE = 50;
    /**
     * Message codes handled by handleMessage. addTempCustomEvent sends MSG_UPDATE_BIZ_DATA with a
     * 2000 ms delay, while MSG_CHECK_CONFIG is only handled here.
     */
    private static final int MSG_CHECK_CONFIG = 256;
    private static final int MSG_UPDATE_BIZ_DATA = 257;

    /**
     * Created lazily under lock by getInstance and kept for the life of the process.
     */
    private static StatisticsService2 instance;
    private static final Object lock = new Object();
    Context appContext;

    StatisticsConfigManager infoProvider;
    PreferenceStore cacheStore;
    SessionManager sessionManager;
    MessageSender taskHandler; //dispatch msg task to different thread's queue
    HttpDispatcher requestExecutor; //execute requests easily
    HttpService dataSender; //send data to target url
    NetBroadcastReceiver netReceiver;
    Timer loopTimer;
    TimerTask loopTask;
    /**
     * Set by markSending and cleared by resetLaunchState.
     */
    boolean sending;
    /**
     * Reset to 0 whenever the heartbeat stops in stopLoopSend.
     */
    long lastSendTime;
    private Handler mainHandler;


    BizData.PageInfo h5PageInfo = null; //webView share same pageInfo

    /**
     * Counter copied into event details as "id". buildCustomEventInfo writes its current value,
     * attachClickInfo writes eventId - 1, and resetEventId sets it back to 0.
     */
    int eventId = 0;

    /**
     * Page-tracking state. addPageIn uses lastPageName as the from-page when it is non-empty and
     * otherwise falls back to fromPageName. resetLaunchState clears pageName and fromPageName but
     * keeps lastPageName. appStartType starts as "1" and becomes "2" after resetLaunchState.
     */
    String pageName = "";
    String fromPageName = "";
    String lastPageName = "";
    String appStartTime = "";
    long appStartMillis = 0;
    String appStartType = "1";


    /**
     * Both page maps are emptied by resetLaunchState.
     */
    ArrayMap<BizData.PageInfo> activePages;
    ArrayMap<BizData.PageInfo> finishedPages;


    /**
     * Histories for filterExposureInfo. Records are compared with List.contains, which uses
     * Map.equals, so two records match when they hold the same keys and values. Nothing in this
     * class clears them.
     */
    List<Map<String, String>> exposureRecords;
    List<Map<String, String>> searchExposureRecords;
    /**
     * Holds only the latest click detail, keyed by the click's viewtp. copyClickInfo clears it
     * before each put, and attachClickInfo consumes and clears it.
     */
    Map<String, Map<String, String>> clickInfoMap;
    /**
     * Filled by parseTargetUrlAd with the non-empty "adid" and "adtype" values of matching URLs;
     * entries are overwritten, never removed here.
     */
    Map<String, String> adInfoMap;
    SendResultCallback sendResultCallback;

    /**
     * Keeps the application context and shared singletons, then posts ServiceInitTask. Because the
     * instance is unreachable until the constructor returns, this task is posted before any task
     * from the public methods.
     */
    private StatisticsService2(Context context) {
        appContext = context;
        this.infoProvider = StatisticsConfigManager.getInstance(context);
        this.cacheStore = PreferenceStore.getInstance(context);
        this.sessionManager = SessionManager.getInstance(context);

        this.taskHandler = new MessageSender(this);
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.requestExecutor = HttpDispatcher.getInstance();
        this.dataSender = HttpService.getInstance(context);
        this.activePages = new ArrayMap<>();
        this.finishedPages = new ArrayMap<>();

        this.exposureRecords = new ArrayList<>();
        this.searchExposureRecords = new ArrayList<>();
        this.clickInfoMap = new HashMap<>();
        this.adInfoMap = new HashMap<>();

        ServiceInitTask initTask =  new ServiceInitTask(this);
        this.taskHandler.post(initTask);
    }

    /**
     * Always returns the new value, 0.
     */
    int resetEventId() {
        eventId = 0;
        return 0;
    }

    /**
     * Calls stopLoopSend first so a repeated start never leaves an earlier Timer running. The net
     * receiver is registered on the main thread, and HeartbeatTimerTask then runs every 1000 ms
     * after an initial 1000 ms delay, on the Timer's own background thread.
     */
    void startLoopSend() {
        stopLoopSend();
        SaLogger.logInfo(TAG, "-startLoopSend->" + Thread.currentThread().getName());
        runOnMainThread(new RegisterNetReceiverTask(this));
        loopTimer = new Timer();
        loopTask = new HeartbeatTimerTask(this);
        loopTimer.schedule(loopTask, 1000L, 1000L);
    }

    /**
     * Queues a launch-start info under biz type 17 using the start time and start type held in the
     * fields; an empty appStartTime is passed on as it is.
     */
    void addLaunchStartEvent() {
        SaLogger.logInfo(TAG, "launch start event start");
        BizData.LaunchStartInfo info = new BizData.LaunchStartInfo();
        info.appStartTime = appStartTime;
        info.appStartType = appStartType;
        addBizInfo(17, info);
        SaLogger.logInfo(TAG, "launch start event end");
    }

    /**
     * Skips the upload entirely when offline, leaving the stored entries for a later call;
     * otherwise WaitQueueUploadTask runs on requestExecutor rather than on the message queue.
     */
    void uploadWaitQueue() {
        if (!HttpTools.isNetworkAvailable(appContext)) {
            SaLogger.logInfo(TAG, "it isn't online,so don't upload wait queue ");
        } else {
            WaitQueueUploadTask task = new WaitQueueUploadTask(this);
            requestExecutor.execute(task);
        }
    }

    void postPendingTask() {
        BizDataCollectTask task = new BizDataCollectTask(this);
        taskHandler.post(task);
    }

    /**
     * Writes the current eventId into the caller's eventDetail map as "id". That same map object
     * becomes info.eventDetail, so the caller's map is modified rather than copied. The time comes
     * from infoProvider's server clock.
     */
    BizData.CustomEventInfo buildCustomEventInfo(String eventName, Map<String, String> eventDetail, String viewtp) {
        BizData.CustomEventInfo info = new BizData.CustomEventInfo();
        info.eventName = eventName;
        eventDetail.put("id", String.valueOf(eventId));
        info.eventDetail = eventDetail;
        info.time = infoProvider.getServerTimeString();
        info.viewtp = viewtp;
        return info;
    }

    // carries the last click info (h5 or native) over to the next page
    BizData.PageInfo attachClickInfo(BizData.PageInfo info) {
        // Resets sa_data and safp first so the returned info carries no earlier values when there
        // is nothing to carry.
        info.sa_data = new HashMap<>();
        info.safp = "";
        if (clickInfoMap.isEmpty()) {
            SaLogger.logWarn(TAG, "carry click info is empty");
        } else {
            // An "h5" entry takes precedence over "native". Because copyClickInfo clears the map
            // before each put, normally only one of them is present.
            if (clickInfoMap.containsKey("h5")) {
                Map<String, String> clickInfo = clickInfoMap.get("h5");
                // This early return, like the one in the native branch, leaves clickInfoMap
                // uncleared, so an empty entry stays until the next copyClickInfo.
                if (clickInfo == null || clickInfo.isEmpty()) {
                    SaLogger.logWarn(TAG, "carry h5 click info is empty");
                    return info;
                }
                SaLogger.logInfo(TAG, "carry h5 click info>" + clickInfo);
                String safp = clickInfo.get("safp");
                // The app key replaces everything before the first dot: safp "x.home.banner.3"
                // becomes appKey + ".home.banner.3". A value without a dot leaves safp empty.
                if (safp != null && safp.contains(".")) {
                    info.safp = new StringBuilder(infoProvider.getAppKey())
                            .append(safp.substring(safp.indexOf("."))).toString();
                }
                String saData = clickInfo.get("sa_data");
                if (!TextUtils.isEmpty(saData)) {
                    Map<String, String> saDataMap = GsonUtil.toStringMap(saData);
                    // The carried sa_data is stamped with eventId - 1 rather than the current
                    // counter value.
                    saDataMap.put("id", String.valueOf(eventId - 1));
                    info.sa_data = saDataMap;
                }
            } else {
                Map<String, String> clickInfo = clickInfoMap.get("native");
                if (clickInfo == null || clickInfo.isEmpty()) {
                    SaLogger.logWarn(TAG, "carry native click info is empty");
                    return info;
                }
                SaLogger.logInfo(TAG, "carry native click info>" + clickInfo);
                // Builds appKey.pageid.modid.eleid. A missing or empty part is appended as a null
                // String, which StringBuilder writes as the text "null", so pageid "home", no
                // modid and eleid "btn" give appKey + ".home.null.btn". The three keys are
                // removed, so whatever remains in the map becomes sa_data.
                String[] keys = {"pageid", "modid", "eleid"};
                StringBuilder builder = new StringBuilder(infoProvider.getAppKey());
                for (String key : keys) {
                    String value = clickInfo.get(key);
                    builder.append(".").append(TextUtils.isEmpty(value) ? null : value);
                    clickInfo.remove(key);
                }
                info.safp = builder.toString();
                info.sa_data = clickInfo;
            }
            // Clearing here makes one click's info apply only to the next page that consumes it.
            clickInfoMap.clear();
        }
        return info;
    }

    /**
     * Every call synchronizes on lock, so two threads racing on first use still create a single
     * instance. The application context is stored instead of the given one, so the singleton never
     * holds an Activity.
     */
    public static StatisticsService2 getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new StatisticsService2(app);
            }
        }

        return instance;
    }


    /**
     * Returns the canonical class name, which is null for anonymous and local classes. A null
     * object throws NullPointerException inside the try, so the method returns "" instead of
     * failing.
     */
    private static String getObjectName(Object object) {

        String name = "";
        try {
            name = object.getClass().getCanonicalName();
        } catch (Throwable e) {
            SaLogger.logError(TAG, "get object name throwable" + e.toString());
        }

        return name;
    }

    /**
     * Wraps all pending infos of one biz type into a single BizData and then cleans the type's
     * stored copy. It returns null, not an empty list, when nothing is pending, which
     * sendAllBizData checks.
     */
    List<BizData> collectBizData(BizType bizType) {
        List<BizData.Info> infos = bizType.getBizInfos();

        List<BizData> bizData = null;

        if (!infos.isEmpty()) {
            int type = bizType.getType();
            BizData data = new BizData(type, infos);
            bizData = new ArrayList<>();
            bizData.add(data);

            bizType.clean(cacheStore);
        }

        return bizData;
    }

    /**
     * Reads ad fields out of an ad id as directed by parseConfig.readWay. A null sadata list
     * yields an empty map, and an unknown readWay returns the map unchanged.
     */
    private Map<String, String> parseAdIdInfo(Config.ParseConfig parseConfig, String targetUrl) {
        List<Config.SaDataConfig> dataConfigs = parseConfig.sadata;

        if (dataConfigs == null) {
            SaLogger.logInfo(TAG, "parseTypeAdidInfo dataConfigs == null");
            return new HashMap<>();
        }

        Map<String, String> map = new HashMap<>();

        SaLogger.logInfo(TAG, "parseTypeAdidInfo adId = " + targetUrl);
        SaLogger.logInfo(TAG, "parseTypeAdidInfo map = " + map);

        switch (parseConfig.readWay) {
            case "1":
                // Way "1" consults only the first SaDataConfig, and its eletp value is recorded
                // even when targetUrl is empty.
                Config.SaDataConfig dataConfig = dataConfigs.get(0);
                if (dataConfig == null) {
                    return map;
                }
                if (!TextUtils.isEmpty(dataConfig.eletpValue)) {
                    map.put(KEY_ELETP, dataConfig.eletpValue);
                }

                if (TextUtils.isEmpty(targetUrl)) {
                    return map;
                }

                // Without a split value the whole id is stored, but only when originParse names
                // exactly one key.
                if (TextUtils.isEmpty(dataConfig.getSplitValue())) {
                    if (dataConfig.originParse.length == 1) {
                        map.put(dataConfig.originParse[0], targetUrl);
                    }

                    break;
                }

                // With a split value, each originParse entry "N+key" takes the N-th piece,
                // counting from 1; split treats the value as a regular expression. For targetUrl
                // "a_b_c", split "_" and entry "2+adid", the map gets adid=b. An N below 1 or
                // above the piece count is skipped.
                String[] targetArr = targetUrl.split(dataConfig.getSplitValue());
                int len = targetArr.length;
                for (String item : dataConfig.originParse) {
                    String[] parseKey = item.split("\\+");
                    if (parseKey.length == 2) {
                        if (Integer.valueOf(parseKey[0]) <= len && Integer.valueOf(parseKey[0]) > 0) {
                            map.put(parseKey[1], targetArr[Integer.valueOf(parseKey[0]) - 1]);
                        }
                    }
                }

                break;

            // Way "2" treats the value as a URL and delegates to parseTargetUrlAd.
            case "2":
                map.putAll(parseTargetUrlAd(targetUrl, parseConfig));

                break;
            default:
                break;
        }

        SaLogger.logInfo(TAG, "parseTypeAdidInfo map - " + map);
        return map;
    }

    /**
     * For URLs on one specific host that carry a query, the tid and adtype parameters are recorded
     * under "adid" and "adtype", and the clickUrl parameter then replaces targetUrl for the
     * sa-data pass. The result map gets those keys even when their values are null, while
     * adInfoMap only takes non-empty values. If clickUrl is absent, parseSaData receives null and
     * adds nothing.
     */
    private Map<String, String> parseTargetUrlAd(String targetUrl, Config.ParseConfig parseConfig) {
        Map<String, String> targetUrlMap = new HashMap<>();
        if (targetUrl.contains("th.retail.example") && targetUrl.contains("?")) {
            targetUrl = targetUrl.substring(targetUrl.indexOf("?") + 1);
            Map<String, String> frgToTarget = parseQueryString(targetUrl);

            String saData = frgToTarget.get("clickUrl");

            String adId = frgToTarget.get("tid");
            if (!TextUtils.isEmpty(adId)) {
                adInfoMap.put("adid", adId);
            }
            targetUrlMap.put("adid", adId);

            String adType = frgToTarget.get("adtype");
            if (!TextUtils.isEmpty(adType)) {
                adInfoMap.put("adtype", adType);
            }
            targetUrlMap.put("adtype", adType);

            targetUrl = saData;
        }

        parseSaData(targetUrl, parseConfig,targetUrlMap);
        return targetUrlMap;
    }

    /**
     * Looks up the store by type number; when infoProvider has none for that number, the info is
     * dropped without a log.
     */
    void addBizInfo(int type, BizData.Info info) {
        BizType bizType = infoProvider.getBizTypes().get(type);
        if (bizType != null) {
            bizType.add(cacheStore, info);
        }
    }

    /**
     * Both maps are copied before posting, so changes the caller makes after this returns do not
     * reach the queued PlayEventTask. A null targetInfo becomes an empty map.
     */
    private void addEventTask(int type, Map<String, String> frgInfo, Map<String, String> targetInfo) {
        Map<String, String> frgInfoCopy = new HashMap<>(frgInfo);
        Map<String, String> targetInfoCopy = new HashMap<>();
        if (targetInfo != null) {
            targetInfoCopy.putAll(targetInfo);
        }

        PlayEventTask eventTask =  new PlayEventTask(this, frgInfoCopy, targetInfoCopy, type);
        taskHandler.post(eventTask);

    }

    /**
     * Needs a stored sys_data record to build wait-queue entries; without one, nothing is moved.
     * Each type with stored infos becomes one wait-queue entry, and its store is then cleaned so
     * the same infos are not queued again.
     */
    void cleanLegacyData() {
        SaLogger.logInfo(TAG, "clean legacy data start ");
        SysData sysData = GsonUtil.fromJson(cacheStore.get("sys_data", ""), SysData.class);
        if (sysData == null) {
            SaLogger.logWarn(TAG, "clean legacy sys data is null");
        } else {
            for (BizType bizType : infoProvider.getBizTypes()) {
                List<BizData.Info> infos = bizType.load(cacheStore);
                if (!infos.isEmpty()) {
                    saveToWaitQueue(sysData, new BizData(bizType.getType(), infos));
                    bizType.clean(cacheStore);
                }
            }
            SaLogger.logInfo(TAG, "clean legacy data end ");
        }
    }

    /**
     * Only comclick events are kept. The detail is copied so attachClickInfo can remove keys from
     * it without altering the event already recorded.
     */
    void copyClickInfo(BizData.CustomEventInfo info) {
        if (info.isComClick()) {
            SaLogger.logInfo(TAG, " copy click event detail = " + info.eventDetail);
            clickInfoMap.clear();
            clickInfoMap.put(info.viewtp, new HashMap<>(info.eventDetail));
        }
    }

    /**
     * Page-ins with an empty name are ignored. extendPv defaults to an empty map, so viewtp is
     * "native" unless extendPv carries "snmpid", in which case it becomes "snmp-" plus that id.
     * The info goes to biz type 19.
     */
    void addPageIn(String pageInTime, int sequenceNum, String newPageName, Map<String, String> extendPv) {
        SaLogger.logInfo(TAG, "pageinfo----inOnResume---start--");
        if (!TextUtils.isEmpty(newPageName)) {
            if (extendPv == null) {
                extendPv = new HashMap<>();
            }
            BizData.PageInInfo info = new BizData.PageInInfo();
            info.extendPv = extendPv;
            info.newPageName = newPageName;
            info.newFromPageName = TextUtils.isEmpty(lastPageName) ? fromPageName : lastPageName;
            info.pageInTime = pageInTime;
            info.sequenceNum = String.valueOf(sequenceNum);
            info.viewtp = resolvePageKey(extendPv, "native");
            addBizInfo(19, info);
            SaLogger.logInfo(TAG, "pageinfo----inOnResume---end--");
        }
    }

    /**
     * The rename is a plain text replace over the whole cached JSON, so every occurrence of
     * oldName in any field becomes newName before parsing. Parsed pages are added to biz type 1,
     * and the cache entry is removed even when parsing yields null.
     */
    void restoreFragmentPages(String oldName, String newName) {
        String cached = cacheStore.get("info_fragment_page", "");
        if (!TextUtils.isEmpty(cached)) {
            List<BizData.PageInfo> pages = GsonUtil.fromJsonList(
                    !TextUtils.isEmpty(newName) ? cached.replace(oldName, newName) : cached,
                    BizData.PageInfo.class);
            if (pages != null) {
                BizType bizType = infoProvider.getBizTypes().get(1);
                if (bizType != null) {
                    bizType.addAll(cacheStore, pages);
                }
            }
            cacheStore.remove("info_fragment_page");
        }
    }

    /**
     * Runs inline, and so synchronously, when already on the main thread. From any other thread
     * the runnable is posted and runs later, after this method has returned.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Tries each SaDataConfig in order and stops at the first whose regex matches; query
     * parameters and capture groups from that match are written into targetUrlMap.
     */
    private static void parseSaData(String targetUrl, Config.ParseConfig parseConfig,
                                    Map<String, String> targetUrlMap) {

        if (!TextUtils.isEmpty(targetUrl)) {
            String decodedUrl = "";
            for (Config.SaDataConfig dataConfigs : parseConfig.sadata) {
                // decodedUrl is only set by configs with decodeType, and it keeps its value across
                // later iterations. A config without decodeType is therefore matched against text
                // decoded for an earlier config, or skipped while decodedUrl is still empty.
                if (dataConfigs.decodeType) {
                    decodedUrl = HttpTools.urlDecode(targetUrl);
                }
                if (!TextUtils.isEmpty(dataConfigs.reg) && !TextUtils.isEmpty(decodedUrl)) {
                    String urlReg = HttpTools.urlDecode(dataConfigs.reg);
                    SaLogger.logWarn(TAG, "dataConfigs.reg = " + urlReg);
                    // The decoded reg is wrapped as "(.*)" + reg + "(.*)" and must match the whole
                    // decoded URL.
                    Matcher matches = Pattern.compile("(.*)" + urlReg + "(.*)").matcher(decodedUrl);

                    if (matches.matches()) {

                        if (dataConfigs.paramParse != null && dataConfigs.paramParse.length > 0) {
                            // Each paramParse entry "from+to" copies query parameter "from" into
                            // key "to" and skips empty values; only the part after the first "?"
                            // is parsed.
                            if (decodedUrl.contains("?")) {
                                decodedUrl = decodedUrl.substring(decodedUrl.indexOf("?") + 1);
                            }
                            Map<String, String> valueInfo = parseQueryString(decodedUrl);
                            if (!valueInfo.isEmpty()) {
                                for (String item : dataConfigs.paramParse) {
                                    String[] parseKey = item.split("\\+");
                                    if (parseKey.length == 2) {
                                        if (!TextUtils.isEmpty(valueInfo.get(parseKey[0]))) {
                                            targetUrlMap.put(parseKey[1], valueInfo.get(parseKey[0]));
                                        }
                                    }
                                }
                            }
                        }

                        // groupCount includes the two wrapping groups, so originParse index N maps
                        // to group N + 1, skipping the leading "(.*)". With a reg holding two
                        // groups, groupCount is 4, so only N = 1 or 2 pass the check, reading
                        // groups 2 and 3.
                        int len = matches.groupCount();
                        for (String item : dataConfigs.originParse) {
                            String[] parseKey = item.split("\\+");
                            if (parseKey.length == 2) {
                                if (Integer.valueOf(parseKey[0]) < len - 1 && Integer.valueOf(parseKey[0]) > 0) {
                                    int index = Integer.valueOf(parseKey[0]) + 1;
                                    targetUrlMap.put(parseKey[1], matches.group(index));
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(dataConfigs.eletpValue)) {
                            targetUrlMap.put(KEY_ELETP, dataConfigs.eletpValue);
                        }
                        // Returning here means configs after the first match are never tried.
                        return;
                    }
                }

            }
        }
    }




    private void addH5EventTask(String pageName, String elementId, String event) {
        OrderEventTask h5Task = new OrderEventTask(this, pageName, elementId, event);
        taskHandler.post(h5Task);
    }

    /**
     * Wraps the event fields in a SearchEventTask on the task queue; detailInfo is passed on
     * without copying.
     */
    private void addCustomEventTask(String pageName, String module, String positionId, String matId,
                                    String adId, String eleId, String elePos, String eleName,
                                    Map<String, String> detailInfo, String underPage) {
        SearchEventTask customEvent = new SearchEventTask(this, pageName, module, positionId, matId, adId, elePos, eleId, eleName, detailInfo, underPage);
        taskHandler.post(customEvent);

    }

    /**
     * Copies detailInfo before posting, so later changes by the caller do not reach the queued
     * CustomEventTask.
     */
    private void addNativeEventTask(String eventName, Map<String, String> detailInfo, String attachInfo) {
        HashMap<String, String> copyInfo = new HashMap<>(detailInfo);

        CustomEventTask customTask = new CustomEventTask(this, copyInfo, eventName, attachInfo);
        taskHandler.post(customTask);
    }

    /**
     * An empty list is ignored; otherwise the whole list is sent by one SendBizDataTask on
     * requestExecutor.
     */
    void sendBizData(List<BizData> dataList) {
        if (!dataList.isEmpty()) {
            SendBizDataTask newTask = new SendBizDataTask(this, dataList);
            requestExecutor.execute(newTask);
        }
    }

    /**
     * No send is attempted while offline. A failed or skipped send is stored in the wait queue
     * before false is returned, so callers need not queue it again.
     */
    boolean sendData(SysData sysData, BizData bizData) {
        SaLogger.logInfo(TAG, "sending data ...");

        boolean sendSucceed = false;

        boolean alive = HttpTools.isNetworkAvailable(appContext);
        if (alive) {
            sendSucceed = dataSender.sendData(infoProvider.buildSaLogUrl(), sysData, bizData,
                    infoProvider.getStorage());
        }

        if (!sendSucceed) {
            saveToWaitQueue(sysData, bizData);
        }

        return sendSucceed;
    }

    // returns true when the exposure was already recorded
    boolean filterExposureInfo(String eventName, Map<String, String> info) {
        // For "exposure" the keys are tried in order: expvalue and exposureValue each record a
        // one-key map, and the last step records a full copy of info when pageid is present. The
        // first record already seen ends the loop with true. Example: info {expvalue=a, pageid=p},
        // with p not a configured page id, adds {expvalue=a} and the whole map on the first call
        // and returns false; the same info again finds {expvalue=a} and returns true.
        boolean hasInfo = false;
        SaLogger.logInfo(TAG, "filterExposureInfo - eventName = " + eventName);
        String[] keys = {"expvalue", "exposureValue", "pageid"};
        switch (eventName) {
            case "exposure":
                for (int i = 0; i < keys.length; i++) {
                    if (i == keys.length - 1) {
                        String value = info.get(keys[i]);
                        // A missing pageid simply ends the loop, since it is the last key.
                        if (value == null) {
                            continue;
                        }
                        // For a configured page id the full-info record is skipped, and the result
                        // stays as the earlier keys left it.
                        if (Arrays.asList(infoProvider.getPageIds()).contains(value)) {
                            break;
                        }
                        Map<String, String> record = new HashMap<>();
                        record.putAll(info);
                        hasInfo = addIfAbsent(exposureRecords, record);
                    } else {
                        String value = info.get(keys[i]);
                        if (!TextUtils.isEmpty(value)) {
                            Map<String, String> record = new HashMap<>();
                            record.put(keys[i], value);
                            hasInfo = addIfAbsent(exposureRecords, record);
                        }
                    }
                    if (hasInfo) {
                        break;
                    }
                }
                break;
            // Search exposures are deduplicated on expvalue alone, in their own list.
            case "searchexposure": {
                String value = info.get(keys[0]);
                if (!TextUtils.isEmpty(value)) {
                    Map<String, String> record = new HashMap<>();
                    record.put(keys[0], value);
                    hasInfo = addIfAbsent(searchExposureRecords, record);
                }
                break;
            }
            default:
                break;
        }
        SaLogger.logInfo(TAG, "filterExposureInfo - hasInfo = " + hasInfo);
        return hasInfo;
    }

    /**
     * Returns true when an equal map is already present; otherwise appends the item and returns
     * false.
     */
    private static boolean addIfAbsent(List<Map<String, String>> list, Map<String, String> item) {
        if (list.contains(item))
            return true;

        list.add(item);

        return false;
    }


    /**
     * Returns "snmp-" plus the snmpid value when info has one, otherwise the given fallback name.
     */
    static String resolvePageKey(Map<String, String> info, String pageName) {
        String identity = pageName;
        if (info != null && !info.isEmpty()) {
            String pushSnmpId = info.get("snmpid");
            if (pushSnmpId != null) {
                identity = "snmp" + "-" + pushSnmpId;
            }
        }

        return identity;
    }

    /**
     * Returns a copy of info. Only comclick events that have a targeturl and no eletp yet are
     * enriched, and only when the config chain down to parseConfig exists. Derived keys overwrite
     * same-named keys from info.
     */
    Map<String, String> parseTargetUrl(String eventName, Map<String, String> info) {
        Config config = infoProvider.getConfig();
        Map<String, String> tempMap = new HashMap<>();
        tempMap.putAll(info);
        SaLogger.logInfo(TAG, "parseTargetUrl eventName = " + eventName);
        if (config != null && config.appConfig != null && config.appConfig.parseConfig != null) {
            SaLogger.logInfo(TAG, "parseTargetUrl map = " + tempMap);
            if (eventName.equals("comclick") && !tempMap.containsKey(KEY_ELETP) && tempMap.containsKey("targeturl")) {
                String targetUrl = tempMap.get("targeturl");
                if (TextUtils.isEmpty(targetUrl)) {
                    return tempMap;
                }
                List<Config.ParseConfig> parseConfigs = config.appConfig.parseConfig;
                // A URL without an adTypeCode parameter uses the first parse config whose
                // adTypeCode is "0" and parses the whole URL. Otherwise the query's adTypeCode
                // selects the config and only the adId parameter is parsed. For example,
                // "...?adTypeCode=3&adId=x_y" applies the config with code "3" to "x_y".
                if (!targetUrl.contains("adTypeCode=")) {
                    for (Config.ParseConfig parseConfig : parseConfigs) {
                        if (parseConfig != null && parseConfig.adTypeCode.equals("0")) {
                            tempMap.putAll(parseTargetUrlAd(targetUrl, parseConfig));
                            break;
                        }
                    }
                } else if (targetUrl.contains("?")) {
                    SaLogger.logInfo(TAG, "parseTargetUrl targeturl - " + targetUrl);
                    Map<String, String> query = parseQueryString(targetUrl.substring(targetUrl.indexOf("?") + 1));
                    String adTypeCode = query.get("adTypeCode");
                    String adId = query.get("adId");
                    SaLogger.logInfo(TAG, "parseTargetUrl adTypeCode = " + adTypeCode);
                    SaLogger.logInfo(TAG, "parseTargetUrl adId = " + adId);
                    if (!TextUtils.isEmpty(adTypeCode)) {
                        for (Config.ParseConfig parseConfig : parseConfigs) {
                            if (parseConfig != null && parseConfig.adTypeCode.equals(adTypeCode)) {
                                SaLogger.logInfo(TAG, "parseTargetUrl adId - " + adId);
                                tempMap.putAll(parseAdIdInfo(parseConfig, adId));
                                break;
                            }
                        }
                    }
                }
            }
            SaLogger.logInfo(TAG, "parseTargetUrl tempMap = " + tempMap);
        }
        return tempMap;
    }

    /**
     * Nothing is stored when bizData has no infos. The next key number comes from the last stored
     * key, so with [send_id_4, send_id_5] the new entry is send_id_6. An unparsable last key
     * restarts numbering at send_id_1.
     */
    private void saveToWaitQueue(SysData sysData, BizData bizData) {
        SaLogger.logInfo(TAG, "add to wait queue start");
        if (!bizData.getBizInfos().isEmpty()) {

        WaitData waitData = new WaitData(sysData, bizData);
        List<String> keys = GsonUtil.fromJsonList(cacheStore.get(WAIT_SEND_QUEUE_KEY, ""), String.class);
        if (keys == null) {
            keys = new ArrayList<>();
        }
        long keyNumber = 0;
        int size = keys.size();
        SaLogger.logInfo(TAG, "wait queue size is " + size);
        if (size > 0) {
            try {
                keyNumber = Integer.valueOf(keys.get(size - 1).replace("send_id_", ""));
            } catch (Exception e) {
                keyNumber = 0;
            }
        }

        // At MAX_WAIT_QUEUE_SIZE keys or more, the oldest key is dropped from the list before
        // appending, so the list stays at 50. The dropped key's stored payload is removed too.
        if (size >= MAX_WAIT_QUEUE_SIZE) {
            cacheStore.remove(keys.remove(0));
        }

        String newKey = "send_id_" + String.valueOf(keyNumber + 1);
        keys.add(newKey);
        cacheStore.put(WAIT_SEND_QUEUE_KEY, GsonUtil.toJson(keys));
        SaLogger.logInfo(TAG, "add to wait queue data is " + newKey);
        String value = GsonUtil.toJson(waitData);
        cacheStore.put(newKey, value);
        SaLogger.logInfo(TAG, "add to wait queue end");
        }

    }

    /**
     * Loads every biz type's stored infos back into memory, after moving legacy data to the wait
     * queue.
     */
    void restoreData() {
        // Legacy keys are removed and legacy infos moved to the wait queue before loading, so the
        // final load sees only data left after that move.
        removeLegacyKeys();
        cleanLegacyData();
        for (BizType bizType : infoProvider.getBizTypes()) {
            bizType.load(cacheStore);
        }
    }

    /**
     * Sets the user id in sessionManager only. flushUserId persists it under user_id, and
     * updateUserId reads it back, using "" when nothing was stored.
     */
    void syncUserId(String userId) {
        sessionManager.setUserId(userId);
    }

    void flushUserId() {
        cacheStore.put(USER_ID_KEY, sessionManager.getUserId());
    }

    void updateUserId() {
        sessionManager.setUserId(cacheStore.get(USER_ID_KEY, ""));
    }

    /**
     * Runs first in restoreData, so these keys are gone before legacy infos are moved and stores
     * are loaded.
     */
    void removeLegacyKeys() {
        for (String key : new String[]{"customevent", "search", "register", "order", "landName", "msNumber", "url",
                "useinfo", "bs_custom_data_cache", "adSource", "time_data", "channel", "factory", "versionNameCashe",
                "sacellPhoneType", "connectType", "locationcode", "cellPhoneType", "androidID", "voiceinfo",
                "voicePath", "sendQueue", "info_voice", "totalSendItems", "voiceSendItems", "packageName", "resolution",
                "model", "SDK", "userType", "deviceID", "providersName", "sessionID", "Android_id", "imei_id"}) {
            cacheStore.remove(key);
        }
    }

    /**
     * Picks the temp store by event kind: comclick goes to 2, exposure to 9, stock to 8, and
     * anything else to 13. The lookup is cast to BizType.CustomBiz, which throws
     * ClassCastException if that entry is another kind. The delayed commit is only scheduled when
     * taskHandler reports no pending message, so events arriving within the 2000 ms window are
     * committed together.
     */
    void addTempCustomEvent(BizData.CustomEventInfo info) {
        int type = 13;
        if (info.isComClick()) {
            type = 2;
        } else if (info.isExposure()) {
            type = 9;
        } else if (info.isStock()) {
            type = 8;
        }
        BizType.CustomBiz customBiz = (BizType.CustomBiz) infoProvider.getBizTypes().get(type);
        if (customBiz != null) {
            customBiz.addTempInfo(info);
        }
        if (!taskHandler.hasPendingMessage()) {
            taskHandler.sendMessageDelayed(MSG_UPDATE_BIZ_DATA, 2000L);
        }
    }


     /**
      * Splits on "&" and then on "=". Only pairs with exactly one "=" are kept, values are not
      * URL-decoded, and a repeated key keeps its last value; "a=1&b&c=x=y" yields {a=1}.
      */
     static Map<String, String> parseQueryString(String search) {
        Map<String, String> kv = new HashMap<>();
        String[] array = search.split("&");
        for (int i = 0; i < array.length; i++) {
            String[] arr = array[i].split("=");
            if (arr.length == 2) {
                kv.put(arr[0], arr[1]);
            }
        }
        SaLogger.logInfo(TAG, "parseTargetKV map - " + kv);
        return kv;
    }

    /**
     * Starts ReadConfigTask on requestExecutor only when infoProvider has no SDK config yet; it
     * sends no data itself.
     */
    final void flushPendingData() {
        if (!infoProvider.hasSdkConfig()) {
            ReadConfigTask task =  new ReadConfigTask(this);
            requestExecutor.execute(task);
        }
    }

    /**
     * An empty end time defaults to the current server time. clientTime repeats the end time, and
     * the info goes to biz type 18.
     */
    void addLaunchEvent(String appEndTime) {
        SaLogger.logInfo(TAG, "launch event start");
        BizData.LaunchInfo info = new BizData.LaunchInfo();
        if (TextUtils.isEmpty(appEndTime)) {
            appEndTime = infoProvider.getServerTimeString();
        }
        info.appEndTime = appEndTime;
        info.clientTime = appEndTime;
        info.appStartTime = appStartTime;
        addBizInfo(18, info);
        SaLogger.logInfo(TAG, "launch event end");
    }

    /*
    * stop heat beat timer
    *
    * */
    final void stopLoopSend() {
        SaLogger.logInfo(TAG, "-stopLoopSend->" + Thread.currentThread().getName());
        // flushData unregisters the network receiver through the main thread, undoing the
        // registration made in startLoopSend.
        flushData();
        lastSendTime = 0;

        // Timer.cancel drops the scheduled runs and lets the Timer thread end. Both fields are
        // nulled so the next startLoopSend builds fresh ones.
        if (loopTimer != null) {
            loopTimer.cancel();
            loopTimer = null;
        }

        if (loopTask != null) {
            loopTask.cancel();
            loopTask = null;
        }
    }

    final void flushData() {
        runOnMainThread(new UnregisterNetReceiverTask(this));


    }

    /**
     * Stamps clientTime and pageOutTime with the same server time, stores the page as biz type 1,
     * and clears h5PageInfo so the same page is not added twice.
     */
    void addH5Page() {
        if (h5PageInfo != null) {
            SaLogger.logInfo(TAG, "pageinfo--h5--addPage--start--");
            h5PageInfo.clientTime = infoProvider.getCurrentServerTime(h5PageInfo.isNet);
            h5PageInfo.pageOutTime = h5PageInfo.clientTime;
            addBizInfo(1, h5PageInfo);
            h5PageInfo = null;
            SaLogger.logInfo(TAG, "pageinfo--h5--addPage--end--");
        }
    }

    /**
     * Joins each stored page's copyInfo() with "#@#" under "page", so three pages give
     * "a#@#b#@#c". If no pages parse, the "page" key is left unchanged.
     */
    void savePageCopy() {
        List<BizData.PageInfo> pages = GsonUtil.fromJsonList(cacheStore.get("info_page", ""), BizData.PageInfo.class);
        if (pages != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < pages.size(); i++) {
                buffer.append(pages.get(i).copyInfo());
                if (i != pages.size() - 1) {
                    buffer.append("#@#");
                }
            }
            cacheStore.put("page", buffer.toString());
        }
    }

    /**
     * Switches appStartType from its initial "1" to "2", empties appStartTime, restarts
     * appStartMillis from the device clock, and drops all page state except lastPageName.
     */
    void resetLaunchState() {
        appStartType = "2";
        sending = false;
        appStartTime = "";
        appStartMillis = System.currentTimeMillis();
        finishedPages.clear();
        activePages.clear();
        pageName = "";
        fromPageName = "";
    }

    /**
     * Each biz type contributes at most one BizData through collectBizData, and all of them are
     * sent as one list.
     */
    void sendAllBizData() {
        List<BizData> dataList = new ArrayList<>();
        for (BizType bizType : infoProvider.getBizTypes()) {
            List<BizData> bizData = collectBizData(bizType);
            if (bizData != null) {
                dataList.addAll(bizData);
            }
        }
        sendBizData(dataList);
    }

    /**
     * Always returns true.
     */
    boolean markSending() {
        sending = true;
        return true;
    }

    /**
     * Posts AppVisibleTask; like the other lifecycle entry points, it returns at once and leaves
     * the work to the queued task.
     */
    public final void onAppStart() {

        AppVisibleTask task =  new AppVisibleTask(this);
        taskHandler.post(task);
    }

    /**
     * Posts a session check before the page task and identifies the component by its hashCode. The
     * info map is copied, so later caller changes are not seen.
     */
    public final void onPageIn(ComponentCallbacks component, String pageName, String fromPageName,
                               String pageId, String pageDetails, Map<String, String> info) {

        checkSession();
        int componentId = component.hashCode();

        Map<String, String> infoCopy = new HashMap<>();
        if (info != null) {
            infoCopy.putAll(info);
        }

        FragmentPauseTask task = new FragmentPauseTask(this, componentId, pageName, fromPageName, pageId,
                pageDetails, infoCopy);
        taskHandler.post(task);
    }

    /**
     * Follows the page-in path but posts no session check, and it also passes the component's
     * canonical class name.
     */
    public final void onPageOut(ComponentCallbacks component, String pageName, String fromPageName,
                                Map<String, String> info) {


        int componentId = component.hashCode();
        String componentName = getObjectName(component);

        Map<String, String> infoCopy = new HashMap<>();
        if (info != null) {
            infoCopy.putAll(info);
        }

        PageResumeTask task = new PageResumeTask(this, componentId, pageName, componentName, fromPageName, infoCopy);
        taskHandler.post(task);
    }

    /**
     * Posts the session check first, then an ActivityPauseTask carrying the activity's hashCode
     * and canonical class name.
     */
    public final void onActivityPageIn(Context activity, String pageName, String fromPageName,
                                       String pageId, String pageDetails, Map<String, String> info) {
        checkSession();

        int activityId = activity.hashCode();
        String activityName = getObjectName(activity);

        Map<String, String> infoCopy = new HashMap<>();
        if (info != null) {
            infoCopy.putAll(info);
        }

        ActivityPauseTask task =  new ActivityPauseTask(this, activityId, fromPageName, pageId, infoCopy,
                pageDetails, activityName, pageName);
        taskHandler.post(task);
    }

    /**
     * Copies info and posts a PageResumeTask2 with the activity's hashCode and class name; no
     * session check is posted on the way out.
     */
    public final void onActivityPageOut(Context activity, String pageName, String fromPageName,
                                        Map<String, String> info) {

        int activityId = activity.hashCode();
        String activityName = getObjectName(activity);

        Map<String, String> infoCopy = new HashMap<>();
        if (info != null) {
            infoCopy.putAll(info);
        }

        PageResumeTask2 task = new PageResumeTask2(this, activityId, pageName, activityName, fromPageName, infoCopy);
        taskHandler.post(task);
    }

    public final void onNewPage(String packageName) {
        RegisterEventTask task =  new RegisterEventTask(this, packageName);
        taskHandler.post(task);
    }

    public final void onNativeEvent(String detail, String pageName) {
        addH5EventTask(detail, pageName, "native");
    }

    /**
     * onH5Event and onNativeEventWithParams both post SearchEventTasks through addCustomEventTask,
     * differing only in the attach map and the "h5" or "native" tag.
     */
    public final void onH5Event(String bigModule, String smallModule, String eventName, String localName,
                                String localLocal, String elePos, String eventDetail, String underPage) {
        addCustomEventTask(bigModule, smallModule, eventName, localName, localLocal, elePos,
                eventDetail, underPage, null, "h5");
    }

    public final void onNativeEventWithParams(String bigModule, String smallModule,
                                              String eventName, String localName,
                                              String localLocal, String elePos, String eventDetail,
                                              String underPage, Map<String, String> attachInfo) {
        addCustomEventTask(bigModule, smallModule, eventName, localName, localLocal, elePos,
                eventDetail, underPage, attachInfo, "native");
    }

    /**
     * Batch uploads bypass the task queue and run DirectCustomEventTask on requestExecutor
     * straight away.
     */
    public final void onBatchUpload(String jsonArray, String addPublicInfo, String[] keys, String[] values,
                                    SendResultCallback callback) {

        DirectCustomEventTask task = new DirectCustomEventTask(this, jsonArray, callback, keys, values,
                addPublicInfo);
        requestExecutor.execute(task);
    }

    /**
     * A null or empty detail map is logged and dropped; a non-empty one is copied and posted
     * tagged "native".
     */
    public final void onCustomEvent(String eventName, Map<String, String> detailInfo) {
        if(detailInfo!=null && !detailInfo.isEmpty()) {
            addNativeEventTask(eventName,detailInfo,"native");
        } else {
            SaLogger.logWarn(TAG,"custom event detail is empty");
        }


    }

    /**
     * Builds the detail map from parallel key and value arrays with MapUtils.toMap and routes it
     * through onCustomEvent.
     */
    public final void onEventPairs(String pageName, String[] keys, String[] values) {
        Map<String, String> map = MapUtils.toMap(keys, values);
        onCustomEvent(pageName, map);
    }

    public final void onDeviceInfo(Map<String, String> deviceInfo) {
        H5PageTask pageTask =  new H5PageTask(this, deviceInfo);
        taskHandler.post(pageTask);
    }

    /**
     * Push-stream events (type 21), playing events (15) and play events (14) share addEventTask,
     * and each drops input whose fromInfo is null or empty.
     */
    public final void onPushStreamEvent(Map<String, String> fromInfo, Map<String, String> targetInfo) {
        if (fromInfo!=null && !fromInfo.isEmpty()) {
            addEventTask(21, fromInfo, targetInfo);
        } else {
            SaLogger.logWarn(TAG,  " push streaming info is null");
        }
    }

    public final void onAppStop() {

        ServiceStopTask stopTask = new ServiceStopTask(this);
        taskHandler.post(stopTask);
    }

    public final void onPageNameChange(String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            LoginEventTask task = new LoginEventTask(this, pageName);
            taskHandler.post(task);

        }
    }

    public final void onH5Custom(String pageName, String elementId) {
        addH5EventTask(pageName, elementId , "h5");
    }

    public final void onH5CustomEvent(String pageName, Map<String, String> detailInfo) {

        if(detailInfo!=null && !detailInfo.isEmpty()) {
            addNativeEventTask(pageName,detailInfo,"h5");
        } else {
            SaLogger.logWarn(TAG,"custom event detail is empty");
        }

    }

    /**
     * An empty or null map is ignored without a log; otherwise a copy goes to AdTypeTask.
     */
    public final void onH5Info(Map<String, String> fromInfo) {

        if (fromInfo!=null && !fromInfo.isEmpty()) {
            Map<String, String> copy = new HashMap<>(fromInfo);

            AdTypeTask task =  new AdTypeTask(this, copy);
            taskHandler.post(task);
        }
    }

    public final void onPlayingInfo(Map<String, String> fromInfo, Map<String, String> targetInfo) {
        if (fromInfo!=null && !fromInfo.isEmpty()) {
            addEventTask(15, fromInfo, targetInfo);
        } else {
            SaLogger.logWarn(TAG,  " playing info is null");
        }

    }

    /**
     * Posted by both page-in entry points before their own page tasks.
     */
    public final void checkSession() {
        ClearCacheTask task = new ClearCacheTask(this);
        taskHandler.post(task);
    }

    public final void onSearchEvent(String eventName) {
        ServiceSyncTask task = new ServiceSyncTask(this, eventName);
        taskHandler.post(task);
    }

    public final void onPlayInfo(Map<String, String> fromInfo, Map<String, String> targetInfo) {
        if (fromInfo!=null && !fromInfo.isEmpty()) {
            addEventTask(14, fromInfo, targetInfo);
        } else {
            SaLogger.logWarn(TAG, " play info is null");
        }
    }

    /**
     * Returns true in every case. Only a defaultValue that JsBridgeChromeClient accepts starts a
     * DataPurgeTask with the message on requestExecutor.
     */
    public final boolean onJsPrompt(String message, String defaultValue) {
        SaLogger.logInfo(TAG, "JsPrompt defaultValue = " + defaultValue
                + " message = " + message);
        boolean supported = JsBridgeChromeClient.isSupportedType(defaultValue);
        if (supported) {
            DataPurgeTask task =  new DataPurgeTask(this, message);
            requestExecutor.execute(task);

        }

        return true;
    }



    /**
     * MSG_CHECK_CONFIG requests config only while the server time is unknown, and flushPendingData
     * itself skips the request once an SDK config exists. MSG_UPDATE_BIZ_DATA commits the temp
     * infos of every CustomBiz store, including those added after the message was scheduled.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case MSG_CHECK_CONFIG:
                if (!infoProvider.hasServerTime()) {
                    flushPendingData();
                }
                break;
            case MSG_UPDATE_BIZ_DATA:
                for (BizType bizType : infoProvider.getBizTypes()) {
                    if (bizType instanceof BizType.CustomBiz) {
                        ((BizType.CustomBiz) bizType).commitTempInfos(cacheStore);
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }
}
