package com.mivaro.sastatistics.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Volley POST string request whose form body is the given map. The map is held, not copied, so later
 * changes to it alter the body.
 */
final class ParamsRequest extends StringRequest {

    final HttpService service;
    final Map params;


    /**
     * String request with form params.
     *
     * @param service        请求所属的服务
     * @param url            URL to fetch the string at
     * @param listener       Listener to receive the String response
     * @param errorListener  Error listener
     * @param httpParams     参数
     */
    ParamsRequest(HttpService service, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map httpParams) {
        super(Request.Method.POST, url, listener, errorListener);
        this.service = service;
        params = httpParams;
    }

    @Override
    protected final Map<String, String> getParams() {
        return params;
    }
}
