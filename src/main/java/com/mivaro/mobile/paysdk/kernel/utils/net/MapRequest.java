/*
 * Volley request whose parameters are supplied through getParams, so Volley's default body
 * encoding turns the map into a form body; its JSON reply becomes a NetResponse2. Unlike
 * FormPostRequest, it neither inspects session headers nor syncs server time. Parse failures reach
 * the error listener as a ParseError. For GET the map is not sent, since Volley writes a body only
 * for methods that carry one.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以表单提交参数 Map，返回结果解析为 NetResponse2
 */
public class MapRequest extends Request<NetResponse2> {

    /**
     * May be null, in which case Volley sends no body.
     */
    private final Map<String, String> mParams;
    private final Response.Listener<NetResponse2> mListener;

    public MapRequest(int method, String url, Map<String, String> params, Response.Listener<NetResponse2> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mParams = params;
        mListener = listener;
        /* 不做超时重试 */
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<NetResponse2> parseNetworkResponse(NetworkResponse response) {
        try {
            // Falls back to UTF-8 when the Content-Type header names no charset.
            String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtil.log("volley network result", jsonStr);
            // The cache entry parsed from the headers travels with the result.
            return Response.success(new NetResponse2(new JSONObject(jsonStr)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(NetResponse2 response) {
        // With no listener, a successful result is silently dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
