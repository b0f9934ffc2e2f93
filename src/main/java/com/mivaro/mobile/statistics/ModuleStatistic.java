/*
 * Times named modules by mapping each name to an id returned by the statistics processor's
 * moduleStart, then reporting request, parse and data times, view start and end marks, and the
 * module end against that id. moduleStart must come first: any later call for a name with no
 * stored id does nothing. moduleEnd removes the name so it can be started again. The map is static
 * and shared; moduleStart, moduleEnd and the id lookup all synchronize on the single instance.
 */
package com.mivaro.mobile.statistics;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块耗时统计
 */
public class ModuleStatistic {

    /**
     * Creating the instance here runs the constructor, which creates the map as soon as the class
     * loads, before any caller can use it.
     */
    private static ModuleStatistic instance = new ModuleStatistic();
    private static Map<String ,String > modules;

    /**
     * 单例形式
     */
    private ModuleStatistic(){
        modules = new HashMap<>();
    }

    public static ModuleStatistic getInstance(){
        return instance;
    }

    /**
     * 数据开始，每个数据之间都用唯一标示，同一个类中用moudleName区分
     */
    public synchronized void moduleStart(String moudleName,String type){
        // Empty or null name or type fails fast with a RuntimeException instead of registering a
        // module.
        if(TextUtils.isEmpty(moudleName) || TextUtils.isEmpty(type)){
            throw new RuntimeException("param is invalid");
        }
        // Starting a name again replaces its earlier id, and no module end is sent for that
        // earlier id.
        if(modules.containsKey(moudleName)){
            modules.remove(moudleName);
        }
        String moduleId = CloudytraceStatisticsProcessor.moduleStart(moudleName, type);
        modules.put(moudleName,moduleId);
    }

    /**
     * 记录接口请求时间
     */
    public void setMoudleName(String moudleName,SuningNetTask task){
        // An unknown or already ended name gives an empty id, and nothing is reported.
        String id = getModuleId(moudleName);
        if(!TextUtils.isEmpty(id)){
            long requestStart = 0;
            long requestEnd = 0;
            long parseStart = 0;
            long parseEnd = 0;
            long dataStart = 0;
            long dataEnd = 0;
            // With a null task, all six times stay 0 except the request pair set below.
            if(task != null){
                requestStart = task.getRequestStartTime();
                requestEnd = task.getRequestFinishTime();
                parseStart = task.getParseStartTime();
                parseEnd = task.getParseFinishTime();
                dataStart = task.getDataStartTime();
                dataEnd = task.getDataEndTime();
            }
            // A missing request start, for example a null task, sets both request start and end to
            // the current time, so the request is reported with zero length.
            if(requestStart == 0){
                requestEnd = System.currentTimeMillis();
                requestStart = requestEnd;
            }
            CloudytraceStatisticsProcessor.setModuleTime(id,requestStart,requestEnd,parseStart,parseEnd,dataStart,dataEnd);
        }
    }

    /**
     * 记录视图开始时间
     * @param moudleName
     */
    public void viewStart(String moudleName){
        String id  = getModuleId(moudleName);
        if(!TextUtils.isEmpty(id)){
            CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewStart,id);
        }
    }

    /**
     * 记录视图结束时间
     * @param moudleName
     */
    public void viewEnd(String moudleName){
        String id  = getModuleId(moudleName);
        if(!TextUtils.isEmpty(id)){

            CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.viewEnd,id);

        }
    }

    /**
     * 该模块结束，移除存储的模块id
     * @param moudleName
     */
    public synchronized void moduleEnd(String moudleName){
        String id = getModuleId(moudleName);
        // The end is reported only for a started module, and removing the name lets a later
        // moduleStart reuse it.
        if(!TextUtils.isEmpty(id)){
            CloudytraceStatisticsProcessor.setModuleInitTimeData(ModuleDataType.moduleEnd,id);
            modules.remove(moudleName);
        }
    }


    private synchronized String getModuleId(String moduleName){
       return modules.get(moduleName);
    }
}
