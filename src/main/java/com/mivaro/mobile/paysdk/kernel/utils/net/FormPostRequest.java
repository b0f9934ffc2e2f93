/*
 * Volley request that sends a form-encoded body, or a GET with a query string, and parses the JSON
 * reply into a NetResponse. The constructors turn parameter maps or name-value lists into the body
 * or URL. The queue then calls getBody, then parseNetworkResponse on its network thread, then
 * deliverResponse to hand the result to the listener. A reply carrying a login or session-timeout
 * header runs exitSDK and becomes a NeedLogonError. A successful reply resyncs ServerTimeUtil from
 * its Date header.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表单方式提交，返回结果解析为 NetResponse
 */
public class FormPostRequest extends Request<NetResponse> {

    /**
     * The same charset encodes the body and is declared in the content type.
     */
    private static final String PROTOCOL_CHARSET = "UTF-8";

    private final Response.Listener<NetResponse> mListener;
    private final String mRequestBody;

    /**
     * Main constructor, which the others delegate to; requestBody is sent as given, and null means
     * no body. The retry policy set below uses a 10 second timeout, zero retries and a backoff
     * multiplier of 1, so Volley never resends a timed-out request.
     */
    public FormPostRequest(int method, String url, String requestBody, Response.Listener<NetResponse> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
        /* 不做超时重试 */
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
    }

    public FormPostRequest(int method, String url, Map<String, String> params, Response.Listener<NetResponse> listener,
                           Response.ErrorListener errorListener) {
        // The map is encoded first, and a null or empty map yields a null body.
        this(method, url, encodeParams(params), listener, errorListener);
    }

    public FormPostRequest(String url, Response.Listener<NetResponse> listener, Response.ErrorListener errorListener) {
        // A GET with no body. The cast selects the String constructor over the Map one, since a
        // bare null would be ambiguous.
        this(Method.GET, url, (String) null, listener, errorListener);
    }

    public FormPostRequest(String url, List<NameValuePair> params, Response.Listener<NetResponse> listener,
                           Response.ErrorListener errorListener) {
        // Parameters go into the query string, e.g. [a=1, b=x y] becomes url?a=1&b=x+y. The '?' is
        // appended unconditionally, so the url is expected to carry no query yet.
        this(url + "?" + URLEncodedUtils.format(params, PROTOCOL_CHARSET), listener, errorListener);
    }

    /**
     * Builds key=value pairs joined by '&' in the map's iteration order, encoding each part with
     * URLEncoder. For example, {name=a b, note=null} gives 'name=a+b&note='.
     */
    private static String encodeParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                encodedParams.append(URLEncoder.encode(entry.getKey(), PROTOCOL_CHARSET));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), PROTOCOL_CHARSET));
                // The separator is added only while more entries remain, so there is no trailing
                // '&'.
                if (iter.hasNext()) {
                    encodedParams.append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("Encoding not supported: " + PROTOCOL_CHARSET, e);
        }
        return encodedParams.toString();
    }

    public Response.Listener<NetResponse> getCashierBeanListener() {
        return mListener;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body lets Volley send the request without content.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<NetResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Falls back to UTF-8 when the Content-Type header names no charset.
            String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtil.log("volley network result", jsonStr);
            // 未登录或会话超时时服务端返回此响应头
            if (response.headers != null && (response.headers.containsKey("passport.login.flag")
                    || response.headers.containsKey("sdk.session.timeout"))) {
                // exitSDK runs here on Volley's network thread, before the error reaches the error
                // listener.
                exitSDK();
                return Response.error(new NeedLogonError());
            }
            // The parsed entry holds the response Date header as serverDate; a missing header
            // gives 0, which sync ignores. The entry is also handed back to Volley with the
            // result.
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            if (entry != null) {
                ServerTimeUtil.sync(entry.serverDate);
            }
            // A body that is not a JSON object lands in the JSONException branch and is reported
            // as a ParseError.
            return Response.success(new NetResponse(new JSONObject(jsonStr)), entry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(NetResponse response) {
        // With no listener, a successful result is silently dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * 会话失效时退出，由具体请求决定如何退出
     */
    protected void exitSDK() {
    }
}
