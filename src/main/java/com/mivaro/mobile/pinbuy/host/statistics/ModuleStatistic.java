/*
 * Tracks the timing phases of named modules. moduleStart registers a module with the processor and
 * keeps the returned id in a map keyed by module name. The HTTP, JSON and view phase methods look
 * up that id and report the matching phase type, and moduleEnd reports the end and removes the
 * entry. A phase for a name that was never started throws inside moduleStatistic. The public
 * methods catch and log that, so nothing is reported for it.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块数据采集
 */
public class ModuleStatistic {
    /**
     * Created eagerly; its private constructor is what assigns the static map, so the map exists
     * as soon as the class loads.
     */
    private static ModuleStatistic instance = new ModuleStatistic();
    /**
     * Module name to the id returned by the processor's moduleStart; entries live from moduleStart
     * until moduleEnd.
     */
    private static Map<String, String> modules;

    private ModuleStatistic() {
        modules = new HashMap();
    }

    public static ModuleStatistic getInstance() {
        return instance;
    }

    public void moduleStart(String moduleName) {
        moduleStart(moduleName, null);
    }

    public void moduleStart(String moduleName, String url) {
        // Starting a name again discards its previous id, so later phases report against the new
        // one.
        if (modules.containsKey(moduleName)) {
            modules.remove(moduleName);
        }

        // A null or empty url is replaced by a fixed default address before registration.
        url = TextUtils.isEmpty(url) ? "http://m.mivaro.com" : url;
        String id = CloudytraceStatisticsProcessor.moduleStart(moduleName, url);
        modules.put(moduleName, id);
    }

    public void httpStart(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.httpStart, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void httpEnd(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.httpEnd, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void jsonStart(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.jsonStart, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void jsonEnd(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.jsonEnd, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void viewStart(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.viewStart, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void viewEnd(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.viewEnd, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public void moduleEnd(String moduleName) {
        try {
            moduleStatistic(ModuleStatisticType.moduleEnd, moduleName);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        // The entry is removed even when reporting the end failed, so a later phase for this name
        // fails until moduleStart runs again.
        modules.remove(moduleName);
    }

    private void moduleStatistic(ModuleStatisticType type, String moduleName) throws Exception {
        // Without a prior moduleStart there is no id to report against; the public callers catch
        // this and only log it.
        if (!modules.containsKey(moduleName)) {
            throw new Exception("no module start");
        }

        String moduleId = modules.get(moduleName);
        ModuleDataType moduleDataType;
        // Maps each local phase to the processor's phase type; ModuleStatisticType.moduleStart has
        // no case here and would reach the default and throw.
        switch (type) {
            case httpStart:
                moduleDataType = ModuleDataType.httpStart;
                break;
            case httpEnd:
                moduleDataType = ModuleDataType.httpEnd;
                break;
            case jsonStart:
                moduleDataType = ModuleDataType.jsonStart;
                break;
            case jsonEnd:
                moduleDataType = ModuleDataType.jsonEnd;
                break;
            case viewStart:
                moduleDataType = ModuleDataType.viewStart;
                break;
            case viewEnd:
                moduleDataType = ModuleDataType.viewEnd;
                break;
            case moduleEnd:
                moduleDataType = ModuleDataType.moduleEnd;
                break;
            default:
                throw new Exception("module Statistic type is invalid");
        }

        if (SuningLog.logEnabled) {
            SuningLog.i("~~dzy~~", "type=" + moduleDataType + " id=" + moduleId);
        }
        CloudytraceStatisticsProcessor.setModuleInitTimeData(moduleDataType, moduleId);
    }

    /**
     * The local phase names; the public methods pass every value except moduleStart.
     */
    public enum ModuleStatisticType {
        moduleStart, httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, moduleEnd
    }
}
