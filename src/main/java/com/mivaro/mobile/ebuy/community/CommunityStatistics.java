/*
 * Builds analytics events as two parallel strings, one of keys and one of values, joined by "$@$",
 * and passes them to StatisticsTools.customEvent. Clicks are reported as "comclick" and exposures
 * as "exposure". Every event starts with pageid, modid and eleid; eletp and up to three dynamic
 * key/value pairs follow only when present. The wrapper methods fill unused pairs with null and
 * forward to trackClickDetailed or trackExposureEvent, whose assembly differs only in the event
 * name.
 */
package com.mivaro.mobile.ebuy.community;

import android.text.TextUtils;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class CommunityStatistics {

    /**
     * 点击埋点，附带一组动态参数
     */
    public static void trackClickWithElement(String evl, String evi, String elet, String ect, String ext1, String deft1) {
        // Here ext1 is the key name and deft1 its value; the second and third pairs are sent as
        // null, so they are skipped.
        trackClickDetailed(evl, evi, elet, ect, ext1, deft1, null, null, null, null);
    }

    /**
     * 点击埋点，附带两组动态参数
     */
    public static void trackClickWithPair(String evl, String evi, String elet, String ect, String ext1, String deft1, String extp2, String ext2) {
        trackClickDetailed(evl, evi, elet, ect, ext1, deft1, extp2, ext2, null, null);
    }

    /**
     * 点击埋点，附带三组动态参数
     */
    public static void trackClickWithPairs(String evl, String evi, String elet, String ect, String ext1, String deft1, String extp2, String ext2, String extp3, String ext3) {
        trackClickDetailed(evl, evi, elet, ect, ext1, deft1, extp2, ext2, extp3, ext3);
    }

    /**
     * 以曝光事件上报，附带两组动态参数
     */
    public static void trackClickExtended(String evl, String evi, String elet, String ect, String ext1, String deft1, String extp2, String ext2) {
        // Despite the click name, this reports an "exposure" event, not "comclick".
        trackExposureEvent(evl, evi, elet, ect, ext1, deft1, extp2, ext2, null, null);
    }

    /**
     * Keys and values stay aligned by position, since each segment added to one list is added to
     * the other. A dynamic pair is included only if both its name and value are non-empty, and all
     * pairs are dropped when ect is empty. For example, ("p","m","e","t","shop","9") gives keys
     * "pageid$@$modid$@$eleid$@$eletp$@$shop" and values "p$@$m$@$e$@$t$@$9".
     */
    public static void trackClickDetailed(String evl, String evi, String elet, String ect, String ext1, String deft1, String extp2, String ext2, String extp3, String ext3) {
        StringBuilder paramsKeys = new StringBuilder();
        StringBuilder paramsValues = new StringBuilder();
        paramsKeys.append("pageid$@$modid$@$eleid");
        // The first three values are appended unchecked, so a null one becomes the text "null"
        // through StringBuilder.
        paramsValues.append(evl).append("$@$").append(evi).append("$@$").append(elet);
        if (!TextUtils.isEmpty(ect)) {
            paramsKeys.append("$@$eletp");
            paramsValues.append("$@$").append(ect);
            if (!TextUtils.isEmpty(ext1) && !TextUtils.isEmpty(deft1)) {
                paramsKeys.append("$@$").append(ext1);
                paramsValues.append("$@$").append(deft1);
            }
            if (!TextUtils.isEmpty(extp2) && !TextUtils.isEmpty(ext2)) {
                paramsKeys.append("$@$").append(extp2);
                paramsValues.append("$@$").append(ext2);
            }
            if (!TextUtils.isEmpty(extp3) && !TextUtils.isEmpty(ext3)) {
                paramsKeys.append("$@$").append(extp3);
                paramsValues.append("$@$").append(ext3);
            }
        }

        StatisticsTools.customEvent("comclick", paramsKeys.toString(), paramsValues.toString());
    }

    /**
     * eletp and prdid are added together only when both are non-empty. Otherwise just the three
     * base fields are sent, e.g. keys "pageid$@$modid$@$eleid" with values "p$@$m$@$e".
     */
    public static void trackClickBasic(String evl, String evi, String elet, String ect, String prdid) {
        StringBuilder paramsKeys = new StringBuilder();
        StringBuilder paramsValues = new StringBuilder();
        paramsKeys.append("pageid$@$modid$@$eleid");
        paramsValues.append(evl).append("$@$").append(evi).append("$@$").append(elet);
        if (!TextUtils.isEmpty(ect) && !TextUtils.isEmpty(prdid)) {
            paramsKeys.append("$@$eletp$@$prdid");
            paramsValues.append("$@$").append(ect).append("$@$").append(prdid);
        }
        StatisticsTools.customEvent("comclick", paramsKeys.toString(), paramsValues.toString());
    }

    /**
     * 曝光埋点，此处extp,ext都是动态数据不是固定的
     */
    public static void trackExposure(String evl, String evi, String elet, String ect, String ext1, String deft1, String extp2, String ext2, String extp3, String ext3) {
        trackExposureEvent(evl, evi, elet, ect, ext1, deft1, extp2, ext2, extp3, ext3);
    }


    /**
     * Uses the same segment assembly and rules as trackClickDetailed, but reports the result under
     * the "exposure" event name.
     */
    public static void trackExposureEvent(String evl, String evi, String elet, String ect, String ext1, String deft1, String extp2, String ext2, String extp3, String ext3) {
        StringBuilder paramsKeys = new StringBuilder();
        StringBuilder paramsValues = new StringBuilder();
        paramsKeys.append("pageid$@$modid$@$eleid");
        paramsValues.append(evl).append("$@$").append(evi).append("$@$").append(elet);
        if (!TextUtils.isEmpty(ect)) {
            paramsKeys.append("$@$eletp");
            paramsValues.append("$@$").append(ect);
            if (!TextUtils.isEmpty(ext1) && !TextUtils.isEmpty(deft1)) {
                paramsKeys.append("$@$").append(ext1);
                paramsValues.append("$@$").append(deft1);
            }
            if (!TextUtils.isEmpty(extp2) && !TextUtils.isEmpty(ext2)) {
                paramsKeys.append("$@$").append(extp2);
                paramsValues.append("$@$").append(ext2);
            }
            if (!TextUtils.isEmpty(extp3) && !TextUtils.isEmpty(ext3)) {
                paramsKeys.append("$@$").append(extp3);
                paramsValues.append("$@$").append(ext3);
            }
        }

        StatisticsTools.customEvent("exposure", paramsKeys.toString(), paramsValues.toString());
    }
}
