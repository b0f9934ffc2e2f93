/*
 * Volley request that turns each plugin reply into this package's ApiResponse for a listener, and
 * can send either form-encoded params or a preformatted body string. Constructors funnel into the
 * map constructor, which sets the listener, params and retry policy; the body constructor adds its
 * string afterwards, and getBody prefers it over params. parseNetworkResponse turns the login
 * header or a JSON body into an ApiResponse, then deliverResponse hands it to the listener.
 */
package com.mivaro.epa_plugin.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.epa_plugin.network.response.ApiResponse;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件接口请求: GET 参数在地址中, POST 为表单. 返回报文解析成 ApiResponse;
 * 响应头带 passport.login.flag 表示未登录, 返回码 5015.
 */
public class ApiRequest extends Request<ApiResponse> {

    /** 未登录的返回码 */
    public static final String CODE_NEED_LOGON = "5015";

    private final Response.Listener<? super ApiResponse> listener;
    private Map<String, String> params;
    /**
     * Raw body text; when non-null it takes precedence over params in getBody.
     */
    private String body;

    public ApiRequest(int method, String url, Map<String, String> params,
                      Response.Listener<? super ApiResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
        // 15000 ms timeout and 0 retries: a slow call fails once rather than being resent.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ApiRequest(int method, String url, Response.Listener<? super ApiResponse> listener,
                      Response.ErrorListener errorListener) {
        this(method, url, (Map<String, String>) null, listener, errorListener);
    }

    public ApiRequest(String url, Response.Listener<? super ApiResponse> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, (Map<String, String>) null, listener, errorListener);
    }

    /**
     * body 为已编码好的表单内容
     */
    public ApiRequest(int method, String url, Response.Listener<? super ApiResponse> listener,
                      Response.ErrorListener errorListener, String body) {
        this(method, url, (Map<String, String>) null, listener, errorListener);
        // Set after delegation, because the delegated constructor leaves params null and knows
        // nothing of the body.
        this.body = body;
    }

    /**
     * POST 表单
     */
    public ApiRequest(String url, List<NameValuePair> params, Response.Listener<? super ApiResponse> listener,
                      Response.ErrorListener errorListener) {
        this(Method.POST, url, toMap(params), listener, errorListener);
    }

    /**
     * A null list gives an empty map; for a repeated name the last value wins.
     */
    private static Map<String, String> toMap(List<NameValuePair> pairs) {
        Map<String, String> map = new HashMap<>();
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }

    /**
     * Volley form-encodes this map in its default getBody for POST and PUT; the GET constructors
     * leave it null.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // The string is encoded with getParamsEncoding, UTF-8 by Volley's default, while the
        // content type stays the form type from getBodyContentType.
        if (body != null) {
            try {
                return body.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException e) {
                // An unsupported encoding sends no body at all rather than failing the request.
                return null;
            }
        }
        // Without a body string Volley builds the body from getParams, or sends none when that is
        // null.
        return super.getBody();
    }

    @Override
    protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers != null ? response.headers : new HashMap<String, String>();
        // The header's presence alone, whatever its value, turns the reply into a success with
        // code CODE_NEED_LOGON; the body is not read.
        if (headers.containsKey("passport.login.flag")) {
            // Built from an empty object, so the codes start as "" and getData returns that empty
            // object.
            ApiResponse logon = new ApiResponse(new JSONObject());
            logon.setResponseCode(CODE_NEED_LOGON);
            logon.setResponseMsg("passport.login.flag");
            return Response.success(logon, HttpHeaderParser.parseCacheHeaders(response));
        }
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(headers, "utf-8"));
            // A body that is not a JSON object throws JSONException and reaches the error listener
            // as a ParseError.
            return Response.success(new ApiResponse(new JSONObject(body)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ApiResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
