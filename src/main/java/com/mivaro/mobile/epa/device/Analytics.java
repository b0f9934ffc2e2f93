/*
 * Forwards analytics calls to the shared DeviceSdk instance: plain and single-parameter events go
 * to sendEvent, and page events go to sendPageEvent. trackPageStart must run before page views or
 * page events, because it sets the static session id and default page that those calls read; until
 * then they send a session id of 0 and an empty page. EventBuilder passes the channel and maximum
 * count straight to DeviceSdk.Builder.INSTANCE.
 */
package com.mivaro.mobile.epa.device;

import android.app.Application;
import android.text.TextUtils;

import com.mivaro.mobile.epa.device.deviceinfo.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 埋点代理类
 */

public class Analytics {
    private static long sessionId = 0;
    private static String defaultPage = "";
    private static EventBuilder builder = new EventBuilder();

    /**
     * Builder构造
     */
    public static class EventBuilder {
        public EventBuilder withString(String name) {
            DeviceSdk.Builder.INSTANCE.withChannel(name);
            return this;
        }

        public EventBuilder withInt(int count) {
            DeviceSdk.Builder.INSTANCE.withMaxCount(count);
            return this;
        }
    }

    /**
     * @描述 初始化方法
     **/
    public static void init(Application application, String channel, boolean isDebug) {
        DeviceSdk.Companion.getInstance().init(application, channel, isDebug);
    }

    /**
     * @描述 单个参数埋点
     **/
    public static void trackEventWithParam(String eventId, String key, Object value) {
        JSONObject json = new JSONObject();

        try {
            // If put throws, the event is still sent below, carrying an empty JSON object.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DeviceSdk.Companion.getInstance().sendEvent(eventId, json.toString());
    }

    /**
     * @描述 单独事件埋点
     **/
    public static void trackEvent(String eventId, String param) {
        DeviceSdk.Companion.getInstance().sendEvent(eventId, param);
    }

    /**
     * @描述 记录页面开始时间和页面名
     **/
    public static <T> void trackPageStart(T param, String pageName) {
        // The server time at page start serves as the session id sent with later page events.
        sessionId = DeviceInfo.INSTANCE.getServerTime();
        defaultPage = pageName;
    }

    /**
     * @描述 进入页面埋点
     **/
    public static <T> void trackPageView(T param) {
        DeviceSdk.Companion.getInstance().sendPageEvent(resolvePage(""), "", sessionId, DeviceInfo.INSTANCE.getServerTime(), "", "");
    }

    /**
     * @描述 页面事件埋点
     **/
    public static <T> void trackPageEvent(T param, String eventId, String eventLabel, String eventType, String pageRoute) {
        // An empty eventId falls back to the page from trackPageStart: after trackPageStart(p,
        // "home"), trackPageEvent(p, "", "l", "click", "r") sends "home" as the second argument.
        DeviceSdk.Companion.getInstance().sendPageEvent(eventType, resolvePage(eventId), sessionId, DeviceInfo.INSTANCE.getServerTime(), pageRoute, eventLabel);
    }

    /**
     * @描述 解析当前页面
     **/
    private static String resolvePage(String page) {
        return TextUtils.isEmpty(page) ? defaultPage : page;
    }

    /**
     * @描述 获取EventBuilder
     **/
    public static EventBuilder getBuilder() {
        return builder;
    }


}
