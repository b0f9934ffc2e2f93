/*
 * Static entry points that feed app settings, user and page identity, and timing or error records
 * into the StatisticsService singleton. Settings gather in a Builder's JSONObject, and start
 * copies them into the service. Other methods write app info directly or turn their arguments into
 * JSON records through addRecord. Module timing keeps state: moduleStart returns an id keyed into
 * a shared map, and later calls add timestamps under that id. A moduleEnd timestamp removes the
 * entry and hands it to the service as a module record, followed by an upload request.
 */
package com.mivaro.statistics;

import android.app.Activity;
import android.app.Application;

import com.mivaro.statistics.agent.outenum.AppLaunchType;
import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.AppLogger;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 性能采集的入口：应用信息、用户、当前页面，以及模块耗时、业务异常、启动耗时与自定义数据，
 * 记入StatisticsService，随http采集数据一起上报。
 */
public final class CloudytraceStatisticsProcessor {
    /**
     * Open module records, keyed by the id from moduleStart. Every access locks this map, so
     * callers on different threads can share it.
     */
    private static final Map<String, JSONObject> modules = new HashMap<>();

    private CloudytraceStatisticsProcessor() {
    }

    /**
     * Starts a Builder with the app key already set, since the Builder's own setAppKey is
     * package-private.
     */
    public static Builder setAppKey(String appKey) {
        return new Builder().setAppKey(appKey);
    }

    public static final class Builder {
        /**
         * The settings collected until start, each under the key its setter names.
         */
        private final JSONObject settings = new JSONObject();
        /**
         * Applied to AppLogger in start rather than sent as app info.
         */
        private boolean debug;
        private Object statisticsListener;

        private Builder put(String key, Object value) {
            try {
                // A null value, such as setChannel(null), removes the key instead of storing it. A
                // JSONException is logged, and the builder is still returned.
                settings.put(key, value);
            } catch (JSONException e) {
                AppLogger.error("statistics setting " + key + " failure, " + e);
            }
            return this;
        }

        Builder setAppKey(String appKey) {
            return put("appKey", appKey);
        }

        public Builder setMAAKey(String maaKey) {
            return put("maaKey", maaKey);
        }

        public Builder enableHttpAccelerate(boolean enable) {
            return put("httpAccelerate", enable);
        }

        public Builder enableHttpsAccelerate(boolean enable) {
            return put("httpsAccelerate", enable);
        }

        public Builder setChannel(String channel) {
            return put("channel", channel);
        }

        public Builder enableLocation(boolean enable) {
            return put("location", enable);
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableCrash(boolean enable) {
            return put("crash", enable);
        }

        public Builder setUrlsitOrprd(int urlSite) {
            return put("urlSite", urlSite);
        }

        public Builder enableNativeCrash(boolean enable) {
            return put("nativeCrash", enable);
        }

        public Builder setStatisticsListener(Object listener) {
            this.statisticsListener = listener;
            return this;
        }

        /**
         * Logging is switched on or off first, so later calls log at the chosen level. Then
         * packageName and each collected setting go to the service through setAppInfo, with the
         * value as stored; enableCrash, for example, gives a Boolean.
         */
        public void start(Application application) {
            AppLogger.setDebugEnabled(debug);
            StatisticsService service = StatisticsService.getInstance();
            service.setAppInfo("packageName", application.getPackageName());
            java.util.Iterator<String> keys = settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                service.setAppInfo(key, settings.opt(key));
            }
        }
    }

    public static void setCellPhoneType(String cellPhoneType) {
        StatisticsService.getInstance().setAppInfo("cellPhoneType", cellPhoneType);
    }

    public static void setWebViewFaster(boolean faster) {
        StatisticsService.getInstance().setAppInfo("webViewFaster", faster);
    }

    public static void setUserId(String userId) {
        StatisticsService.getInstance().setAppInfo("userId", userId);
    }

    /**
     * Sets three app info entries in turn; superFlag goes under the key superUser.
     */
    public static void setUserId(String userId, String userLevel, String superFlag) {
        StatisticsService service = StatisticsService.getInstance();
        service.setAppInfo("userId", userId);
        service.setAppInfo("userLevel", userLevel);
        service.setAppInfo("superUser", superFlag);
    }

    /**
     * 请求头中带上来源页面时所用的头名称
     */
    public static String getPageHeaderKey() {
        return HttpInformationEntry.SN_PAGE_SOURCE;
    }

    public static void onResume(Activity activity) {
        StatisticsService.getInstance().setCurrentPageName(activity.getClass().getName());
    }

    /**
     * Clears the page only if it still names this activity. If activity B resumes before A pauses,
     * A's pause leaves B's name in place.
     */
    public static void onPause(Activity activity) {
        StatisticsService service = StatisticsService.getInstance();
        if (activity.getClass().getName().equals(service.getCurrentPageName())) {
            service.setCurrentPageName(null);
        }
    }

    public static void setCustomData(String type, String key, Object value) {
        // Values are stored as strings, so null becomes "null" and 3 becomes "3".
        addRecord("custom", "type", type, "key", key, "value", String.valueOf(value));
    }

    public static void setCustomData(String key, String time, Object value, boolean isWild, boolean upload) {
        // Unlike the three-argument form, this one records costTime and wild, and asks for an
        // upload only when upload is true.
        addRecord("custom", "key", key, "costTime", time, "value", String.valueOf(value), "wild", String.valueOf(isWild));
        if (upload) {
            StatisticsService.getInstance().upload();
        }
    }

    public static void setBusiExceptionData(String module, String pageName, String viewName, String title, String errMsg,
                                            String code, String status, String traceId, String dataType) {
        addRecord("busiException", "module", module, "pageName", pageName, "viewName", viewName, "title", title,
                "errMsg", errMsg, "code", code, "status", status, "traceId", traceId, "dataType", dataType);
        // Business errors always request an upload right after the record is added, and launch
        // times do the same below.
        StatisticsService.getInstance().upload();
    }

    public static void setAppLaunchTimeData(AppLaunchType type, String className, long cost) {
        addRecord("appLaunch", "launchType", type.name(), "className", className, "cost", String.valueOf(cost));
        StatisticsService.getInstance().upload();
    }

    /**
     * @return 此次模块加载的编号，后续时间点以它记入
     */
    public static String moduleStart(String moduleName, String type) {
        // The id comes from StatisticsUtils.createId, and the start time is wall-clock
        // milliseconds.
        String id = StatisticsUtils.createId();
        JSONObject module = new JSONObject();
        try {
            module.put("moduleName", moduleName).put("type", type).put("moduleStart", System.currentTimeMillis());
        } catch (JSONException e) {
            AppLogger.error("module start failure, " + e);
        }
        synchronized (modules) {
            // If the same id is used again, the earlier open module is replaced.
            modules.put(id, module);
        }
        return id;
    }

    public static void setModuleTime(String id, long requestStart, long requestEnd, long parseStart, long parseEnd,
                                     long dataStart, long dataEnd) {
        synchronized (modules) {
            // An unknown or already finished id is logged and ignored; otherwise the six
            // caller-measured times are written under fixed keys.
            JSONObject module = modules.get(id);
            if (module == null) {
                AppLogger.error("module time without module start, id " + id);
                return;
            }
            try {
                module.put("requestStart", requestStart).put("requestEnd", requestEnd).put("parseStart", parseStart)
                        .put("parseEnd", parseEnd).put("dataStart", dataStart).put("dataEnd", dataEnd);
            } catch (JSONException e) {
                AppLogger.error("module time failure, " + e);
            }
        }
    }

    /**
     * 记下模块的一个时间点；moduleEnd时模块记录完成并上报
     */
    public static void setModuleInitTimeData(ModuleDataType type, String id) {
        JSONObject finished = null;
        synchronized (modules) {
            JSONObject module = modules.get(id);
            if (module == null) {
                AppLogger.error("module data without module start, id " + id);
                return;
            }
            try {
                // The key is the constant's name, such as httpStart. Recording the same type twice
                // overwrites the earlier time.
                module.put(type.name(), System.currentTimeMillis());
            } catch (JSONException e) {
                AppLogger.error("module data failure, " + e);
            }
            if (type == ModuleDataType.moduleEnd) {
                // The entry is removed under the lock, but the service calls run after the lock is
                // released. Later calls with this id are logged as having no module start.
                finished = modules.remove(id);
            }
        }
        if (finished != null) {
            StatisticsService.getInstance().addRecord("module", finished);
            StatisticsService.getInstance().upload();
        }
    }

    private static void addRecord(String kind, String... keyValues) {
        JSONObject record = new JSONObject();
        try {
            // Arguments are read as key, value pairs, and a trailing odd key is skipped, so
            // ("a","1","b") records only a=1. A JSON error ends the loop, but the partial record
            // is still added.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                record.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            AppLogger.error("record " + kind + " failure, " + e);
        }
        StatisticsService.getInstance().addRecord(kind, record);
    }
}
