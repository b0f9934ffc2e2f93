/*
 * Base for classes that issue requests. Each instance serves both as the error listener of its
 * requests and as their cancellation tag, so cancelPendingRequests drops only that helper's
 * requests.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.Response;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 发起请求的业务类的基类: 自身作为请求的错误监听, 也作为请求的 tag
 */
public abstract class NetDataHelper implements Response.ErrorListener {

    /**
     * 取消以本对象为 tag 的未完成请求
     */
    public void cancelPendingRequests() {
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }

    /**
     * baseUrl + action + name=value&...; action 自带 "?", 参数值由调用方编码
     */
    protected String builderUrl(String baseUrl, String action, List<NameValuePair> params) {
        // Example: baseUrl B, action pay? and params a=1, b=2 give B + pay?a=1&b=2; an empty list
        // leaves just baseUrl + action.
        StringBuilder sb = new StringBuilder(baseUrl).append(action);
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(params.get(i).getName()).append('=').append(params.get(i).getValue());
        }
        return sb.toString();
    }
}
