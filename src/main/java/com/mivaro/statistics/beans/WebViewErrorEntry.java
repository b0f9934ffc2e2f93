/*
 * Holds one WebView page or resource error as seventeen string fields, filled through setters and
 * turned by toJson into one element of the upload's webViewError array. Only url, errorCode and
 * resourceUrl can be read back. StatisticsUtils.isIgnoredError reads url and resourceUrl to decide
 * whether an entry is dropped. Numeric values such as statusCode and contentLength are kept as
 * strings, so they reach the JSON as string values.
 */
package com.mivaro.statistics.beans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView页面或资源的一次错误。
 */
public class WebViewErrorEntry {
    private String id;
    private String webViewId;
    private String time;
    private String url;
    private String pageName;
    private String errorCode;
    private String errorName;
    private String errorDetail;
    private String requestMethod;
    private String requestHeaders;
    private String responseHeaders;
    private String statusCode;
    private String mimeType;
    private String sourceType;
    private String resourceType;
    private String resourceUrl;
    private String contentLength;

    public void setId(String id) {
        this.id = id;
    }

    public void setWebViewId(String webViewId) {
        this.webViewId = webViewId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRequestHeaders(String requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * Builds a new JSONObject on each call, with one key per field. org.json's put removes the key
     * when the value is null, so unset fields are left out of the JSON rather than sent as null.
     * If a put threw, the chained puts after it would be skipped and the partly filled object
     * would still be returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("webViewId", webViewId).put("time", time).put("url", url)
                    .put("pageName", pageName).put("errorCode", errorCode).put("errorName", errorName)
                    .put("errorDetail", errorDetail).put("requestMethod", requestMethod)
                    .put("requestHeaders", requestHeaders).put("responseHeaders", responseHeaders)
                    .put("statusCode", statusCode).put("mimeType", mimeType).put("sourceType", sourceType)
                    .put("resourceType", resourceType).put("resourceUrl", resourceUrl)
                    .put("contentLength", contentLength);
        } catch (JSONException e) {
            // 键值均合法，不会发生
        }
        return json;
    }
}
