/*
 * Collects one HTTP request's phase timestamps, headers, status, size, address and error text.
 * toJson flattens them into one object in which each phase becomes a duration (end minus start),
 * and sendStart is kept as the start time. Each instance gets its own random trace id when it is
 * created. Instance getters expose the SN_PAGE_SOURCE and hiro_* constants. pageUrl can be set
 * directly or filled from the current page by setPageInfo.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 一次http请求的采集信息：各阶段时间点（毫秒）、请求和响应头、状态码、错误。
 */
public class HttpInformationEntry {
    /**
     * Public so that getPageHeaderKey and getSN_page_source can both return it.
     */
    public static final String SN_PAGE_SOURCE = "SN_page_source";
    private static final String HIRO_TRACE_ID_KEY = "hiro_trace_id";
    private static final String HIRO_TRACE_TYPE_KEY = "hiro_trace_type";
    private static final String HIRO_TRACE_TYPE = "android";

    /**
     * Millisecond timestamps that default to 0. If only the end of a phase is set, the duration is
     * that raw value: dnsEnd 1500 with dnsStart 0 gives dns 1500.
     */
    public long dnsStart;
    public long dnsEnd;
    public long connectStart;
    public long connectEnd;
    public long secureConnStart;
    public long secureConnEnd;
    public long sendStart;
    public long sendEnd;
    public long firstPkgStart;
    public long remainingPkgStart;
    public long remainingPkgEnd;
    public long redirectEnd;
    /**
     * These two are private and filled through setters, but they feed the firstPkg and redirect
     * durations the same way.
     */
    private long firstPkgEnd;
    private long redirectStart;

    /**
     * A random UUID with its four hyphens removed, leaving 32 hex characters. It stays fixed for
     * the entry's life and is sent as traceId.
     */
    private final String hiroTraceId = UUID.randomUUID().toString().replace("-", "");
    private String requestHostUrl;
    private String pageUrl;
    private String requestHead;
    private String responseHead;
    private String statusCode;
    private String responseLength;
    private String ip;
    private String errorName;
    private String errorDetail;

    public String getSN_page_source() {
        return SN_PAGE_SOURCE;
    }

    public String getHiro_trace_id_key() {
        return HIRO_TRACE_ID_KEY;
    }

    public String getHiro_trace_id() {
        return hiroTraceId;
    }

    public String getHiro_trace_type_key() {
        return HIRO_TRACE_TYPE_KEY;
    }

    public String getHiro_trace_type() {
        return HIRO_TRACE_TYPE;
    }

    public String getRequestHostUrl() {
        return requestHostUrl;
    }

    public void setRequestHostUrl(String requestHostUrl) {
        this.requestHostUrl = requestHostUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    // 请求未带来源页面时，取当前显示的页面
    public void setPageInfo() {
        // Overwrites any pageUrl set earlier with whatever StatisticsUtils reports at this moment.
        this.pageUrl = StatisticsUtils.getCurrentPageName();
    }

    public void setRequestHead(String requestHead) {
        this.requestHead = requestHead;
    }

    public void setResponseHead(String responseHead) {
        this.responseHead = responseHead;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
    }

    public void setFirstPkgEnd(long firstPkgEnd) {
        this.firstPkgEnd = firstPkgEnd;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public void setRedirectStart(long redirectStart) {
        this.redirectStart = redirectStart;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // String fields that are still null are left out of the object, because JSONObject.put
        // with a null value removes the key.
        try {
            json.put("traceId", hiroTraceId);
            json.put("reqUrl", requestHostUrl);
            json.put("pageUrl", pageUrl);
            json.put("ip", ip);
            json.put("statusCode", statusCode);
            json.put("requestHead", requestHead);
            json.put("responseHead", responseHead);
            json.put("responseLength", responseLength);
            json.put("errorName", errorName);
            json.put("errorDetail", errorDetail);
            // Each phase is stored as a difference, so sendStart 1000 and sendEnd 1030 give send
            // 30.
            json.put("dns", dnsEnd - dnsStart);
            json.put("connect", connectEnd - connectStart);
            json.put("ssl", secureConnEnd - secureConnStart);
            json.put("send", sendEnd - sendStart);
            json.put("firstPkg", firstPkgEnd - firstPkgStart);
            json.put("remainingPkg", remainingPkgEnd - remainingPkgStart);
            json.put("redirect", redirectEnd - redirectStart);
            // The only absolute timestamp in the object; every other time is a difference.
            json.put("startTime", sendStart);
        } catch (JSONException e) {
            // 键值均合法，不会发生
        }
        return json;
    }

    @Override
    public String toString() {
        // Gives the JSON text that toJson builds, so logging an entry prints its trace id, URLs
        // and durations.
        return toJson().toString();
    }
}
