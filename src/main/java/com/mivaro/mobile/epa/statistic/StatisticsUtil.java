/*
 * Records tracking events, clicks and page visits: each call writes a log line under TAG and
 * forwards the event to the app's statistics tools or channels. Page tracking comes in pairs.
 * onPageStart, or sendPageView, which picks a page name for it, creates an IPagerStatistics
 * object, stores it per Activity in PAGES and passes it to each available channel's pagerOnResume.
 * onPageEnd removes that same object and passes it to pagerOnPause, and a page end without a
 * matching start is dropped.
 */
package com.mivaro.mobile.epa.statistic;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 钱包埋点: 事件、点击和页面进出记入本地日志, 并交给应用的统计通道
 */
public class StatisticsUtil {

    private static final String TAG = "EpaStatistics";

    /**
     * 正在统计的页面, 页面结束时按同一对象上报
     */
    private static final Map<Activity, IPagerStatistics> PAGES = new WeakHashMap<Activity, IPagerStatistics>();

    /**
     * 业务事件: 名称与取值分别以逗号连接
     *
     * @param type      事件类型, 如 IPCC
     * @param eventName 事件名称
     * @param data      事件数据
     * @param immediate 是否立即发送
     */
    public static void sendEvent(String type, String eventName, Map<String, ?> data, boolean immediate) {
        // Keys and values are joined in step, so the n-th name matches the n-th value; for {a=1,
        // b=2} the names are "a,b" and the values "1,2". A null or empty map sends two empty
        // strings.
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                if (names.length() > 0) {
                    names.append(',');
                    values.append(',');
                }
                names.append(entry.getKey());
                values.append(entry.getValue());
            }
        }
        LogUtils.i(TAG, type + " " + eventName + " " + names + "=" + values + (immediate ? " immediate" : ""));
        // type and immediate reach only the log line; customEvent receives just the event name and
        // the two joined strings.
        StatisticsTools.customEvent(eventName, names.toString(), values.toString());
    }

    /**
     * 自定义事件, 如 comclick 的页面、模块、控件编号
     */
    public static void sendCustomEvent(String eventName, Map<String, String> params) {
        // Goes through sendEvent with type "custom" and immediate false, so params are joined the
        // same way.
        sendEvent("custom", eventName, params, false);
    }

    /**
     * 点击事件
     *
     * @param eventId 事件类型, 如 clickno
     * @param code    点击编码
     */
    public static void onClickEvent(String eventId, String code) {
        LogUtils.i(TAG, eventId + " " + code);
        // Only the code is forwarded; eventId appears just in the log line.
        StatisticsTools.setClickEvent(code);
    }

    /**
     * 页面上的自定义消息
     */
    public static void sendPageMessage(Activity activity, String msg) {
        LogUtils.i(TAG, "page " + activity.getClass().getName() + " " + msg);
        // The Activity's full class name is the event's second field and msg the third; activity
        // must not be null here.
        StatisticsTools.customEvent("pagemessage", activity.getClass().getName(), msg);
    }

    /**
     * 页面浏览: 以页面标题开始统计
     */
    public static void sendPageView(Activity activity) {
        CharSequence title = activity.getTitle();
        // Falls back to the Activity's simple class name when the title is null or empty, so a
        // page name always exists.
        onPageStart(activity, TextUtils.isEmpty(title) ? activity.getClass().getSimpleName() : title.toString());
    }

    /**
     * 页面开始显示
     */
    public static void onPageStart(Activity activity, final String pageName) {
        if (activity == null) {
            return;
        }
        LogUtils.i(TAG, "pageStart " + pageName);
        // The page name is captured in this object; onPageEnd reads it back through
        // getPagerStatistics for its log line and hands this same object to the channels, so start
        // and end report matching names.
        IPagerStatistics pager = new IPagerStatistics() {
            @Override
            public boolean isPagerStatisticsEnable() {
                return true;
            }

            @Override
            public String getPagerStatistics() {
                return pageName;
            }

            @Override
            public StatisticsData getPageStatisticsData() {
                return null;
            }

            @Override
            public void pagerStatisticsOnResume() {
            }

            @Override
            public void pagerStatisticsOnPause() {
            }
        };
        // The weak map is keyed by Activity, so a page whose end never comes does not keep its
        // Activity reachable; a second start for the same Activity replaces the first object.
        synchronized (PAGES) {
            PAGES.put(activity, pager);
        }
        for (IStatistics statistics : channels()) {
            statistics.pagerOnResume(activity, pager);
        }
    }

    /**
     * 页面结束显示; 未开始统计的页面不上报
     */
    public static void onPageEnd(Activity activity) {
        IPagerStatistics pager;
        synchronized (PAGES) {
            // Removing instead of reading means a second onPageEnd for the same page finds nothing
            // and reports nothing.
            pager = activity == null ? null : PAGES.remove(activity);
        }
        if (pager == null) {
            return;
        }
        LogUtils.i(TAG, "pageEnd " + pager.getPagerStatistics());
        for (IStatistics statistics : channels()) {
            statistics.pagerOnPause(activity, pager);
        }
    }

    /**
     * Collects the SA and CT channels from the manager and leaves out whichever is null; with
     * neither, the loops in onPageStart and onPageEnd do nothing.
     */
    private static IStatistics[] channels() {
        StatisticsManager manager = StatisticsManager.getInstance();
        IStatistics sa = manager.getSAStatistics();
        IStatistics ct = manager.getCTStatistics();
        if (sa == null && ct == null) {
            return new IStatistics[0];
        }
        if (sa == null) {
            return new IStatistics[]{ct};
        }
        if (ct == null) {
            return new IStatistics[]{sa};
        }
        return new IStatistics[]{sa, ct};
    }
}
