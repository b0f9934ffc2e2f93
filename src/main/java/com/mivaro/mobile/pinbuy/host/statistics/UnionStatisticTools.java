/*
 * Reads campaign parameters from a push URL's query string and reports them through
 * StatisticsTools. Standard utm_* fields, plus qz_gdt and gdt_vid folded into the term, go out as
 * an advert-source record. The wap_* fields go out as a separate "app_source" custom event. Each
 * report is sent only if at least one of its fields is non-empty.
 */
package com.mivaro.mobile.pinbuy.host.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.UrlParams;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UnionStatisticTools {

    /**
     * 开始PUSH统计
     */
    public static void startPushStatistics(String url) {
        // An empty or null URL reports nothing. Otherwise UrlParams.parseParams turns the query
        // into a Bundle.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = UrlParams.parseParams(url);
            statisticSource(bundle);
        }
    }

    /**
     * 统计来源
     */
    private static void statisticSource(Bundle bundle) {
        // Each key that is absent stays "", so the non-empty checks below skip the reports when
        // the URL carries no tracking keys.
        if (null != bundle) {
            String utm_source = "";
            String utm_medium = "";
            String utm_content = "";
            String utm_campaign = "";
            String utm_term = "";
            String gdt_vid = "";
            String qz_gdt = "";
            if (bundle.containsKey("utm_source")) {
                utm_source = bundle.getString("utm_source");
            }
            if (bundle.containsKey("utm_medium")) {
                utm_medium = bundle.getString("utm_medium");
            }
            if (bundle.containsKey("utm_content")) {
                utm_content = bundle.getString("utm_content");
            }
            if (bundle.containsKey("utm_campaign")) {
                utm_campaign = bundle.getString("utm_campaign");
            }
            if (bundle.containsKey("utm_term")) {
                utm_term = bundle.getString("utm_term");
            }
            if (bundle.containsKey("qz_gdt")) {
                qz_gdt = bundle.getString("qz_gdt");
            }
            if (bundle.containsKey("gdt_vid")) {
                gdt_vid = bundle.getString("gdt_vid");
            }
            SuningLog.e("utm_source", "utm_source:" + utm_source + " utm_medium:" + utm_medium + " utm_content:" + utm_content + " utm_campaign:" + utm_campaign + " utm_term:");
            if (!TextUtils.isEmpty(utm_source) || !TextUtils.isEmpty(utm_medium) || !TextUtils.isEmpty(utm_content) || !TextUtils.isEmpty(utm_campaign) || !TextUtils.isEmpty(utm_term) || !TextUtils.isEmpty(qz_gdt) || !TextUtils.isEmpty(gdt_vid)) {
                // The term field joins three values with "*@*". For example, utm_term "t", no
                // qz_gdt and gdt_vid "v" give "t*@**@*v".
                StatisticsTools.advertSource(utm_source, utm_medium, utm_content, utm_campaign, utm_term + "*@*" + qz_gdt + "*@*" + gdt_vid);
            }

            String wap_source = "";
            String wap_medium = "";
            String wap_content = "";
            String wap_campaign = "";
            String wap_term = "";
            if (bundle.containsKey("wap_source")) {
                wap_source = bundle.getString("wap_source");
            }
            if (bundle.containsKey("wap_medium")) {
                wap_medium = bundle.getString("wap_medium");
            }
            if (bundle.containsKey("wap_content")) {
                wap_content = bundle.getString("wap_content");
            }
            if (bundle.containsKey("wap_campaign")) {
                wap_campaign = bundle.getString("wap_campaign");
            }
            if (bundle.containsKey("wap_term")) {
                wap_term = bundle.getString("wap_term");
            }

            SuningLog.d("", "wap_source:" + wap_source + " wap_medium:" + wap_medium + " wap_content:" + wap_content + " wap_campaign:" + wap_campaign + " wap_term:" + wap_term);
            if (!TextUtils.isEmpty(wap_source) || !TextUtils.isEmpty(wap_medium) || !TextUtils.isEmpty(wap_content) || !TextUtils.isEmpty(wap_campaign) || !TextUtils.isEmpty(wap_term)) {
                // Names and values are joined by "$@$" in the same order, so the n-th value pairs
                // with the n-th name; absent fields leave empty slots, such as "a$@$$@$$@$$@$".
                StatisticsTools.customEvent("app_source", "wap_source$@$wap_medium$@$wap_content$@$wap_campaign$@$wap_term", wap_source + "$@$" + wap_medium + "$@$" + wap_content + "$@$" + wap_campaign + "$@$" + wap_term);
            }

        }
    }
}
