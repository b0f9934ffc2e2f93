/*
 * A GET ApiRequest with no form parameters, so any query values must already be encoded in the
 * URL.
 */
package com.mivaro.epa_plugin.net;

import com.android.volley.Response;
import com.mivaro.epa_plugin.net.model.ApiResponse;

/**
 * 查询用的 GET 请求
 */
public class QueryRequest extends ApiRequest {

    public QueryRequest(String url, Response.Listener<? super ApiResponse> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
