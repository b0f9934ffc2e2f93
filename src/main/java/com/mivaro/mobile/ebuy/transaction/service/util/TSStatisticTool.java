/*
 * Forwards start, success and fail timing events to BusyStatistic, prefixing each event name with
 * a ModuleTypeEnum label and an underscore. Each event has one overload that takes the activity
 * and one that takes a string id in its place. A null ModuleTypeEnum falls back to OTHER, so every
 * recorded name carries a module prefix.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.BusyStatistic;

public class TSStatisticTool {

    /**
     * Example: start("submit", activity, PAY) records "交易_支付_submit", while a null typeEnum
     * records "交易_submit".
     */
    public static void start(String eventName, SuningBaseActivity activity, ModuleTypeEnum typeEnum) {
        if (typeEnum != null) {
            BusyStatistic.start(typeEnum.getmModule() + "_" + eventName, activity);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + eventName, activity);
        }
    }

    /**
     * Same naming as above, but the page is identified by rid instead of an activity.
     */
    public static void start(String eventName, String rid, ModuleTypeEnum typeEnum) {
        if (typeEnum != null) {
            BusyStatistic.start(typeEnum.getmModule() + "_" + eventName, rid);
        } else {
            BusyStatistic.start(ModuleTypeEnum.OTHER.getmModule() + "_" + eventName, rid);
        }
    }

    /**
     * Only the event name is rewritten; ptId, pvId and task are passed to BusyStatistic unchanged.
     */
    public static void success(String eventName, SuningBaseActivity activity, String ptId, String pvId, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (typeEnum != null) {
            BusyStatistic.success(typeEnum.getmModule() + "_" + eventName, activity, ptId, pvId, task);
        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + eventName, activity, ptId, pvId, task);
        }
    }

    public static void success(String eventName, String activity_hashcode, String ptId, String pvId, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (typeEnum != null) {
            BusyStatistic.success(typeEnum.getmModule() + "_" + eventName, activity_hashcode, ptId, pvId, task);
        } else {
            BusyStatistic.success(ModuleTypeEnum.OTHER.getmModule() + "_" + eventName, activity_hashcode, ptId, pvId, task);
        }
    }

    /**
     * The error text is forwarded as given next to the same prefixed name used by start and
     * success.
     */
    public static void fail(String eventName, SuningBaseActivity activity, String ptId, String pvId, String error, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (typeEnum != null) {
            BusyStatistic.fail(typeEnum.getmModule() + "_" + eventName, activity, ptId, pvId, error, task);
        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + eventName, activity, ptId, pvId, error, task);
        }

    }

    public static void fail(String eventName, String activity_hashcode, String ptId, String pvId, String error, SuningNetTask task, ModuleTypeEnum typeEnum) {
        if (typeEnum != null) {
            BusyStatistic.fail(typeEnum.getmModule() + "_" + eventName, activity_hashcode, ptId, pvId, error, task);
        } else {
            BusyStatistic.fail(ModuleTypeEnum.OTHER.getmModule() + "_" + eventName, activity_hashcode, ptId, pvId, error, task);
        }
    }

    /**
     * Labels used as event-name prefixes; OTHER is also the fallback when no type is given.
     */
    public enum ModuleTypeEnum {
        CART1("交易_购物车1"),
        CART2("交易_购物车2"),
        ORDER("交易_订单"),
        COUPON("交易_促销"),
        PAY("交易_支付"),
        OTHER("交易");

        String mModule;

        ModuleTypeEnum(String module) {
            mModule = module;
        }

        public String getmModule() {
            return mModule;
        }
    }
}
