/*
 * A Volley request that returns the raw response body as a String, decoded with the charset from
 * the response headers. Each request gets a 10-second timeout and no retries. The constructors
 * cover a GET with an empty body, a GET whose query string comes from a NameValuePair list, a map
 * sent as a URL-encoded body with any method, and a raw body string. The map constructor only
 * encodes the body, so the form Content-Type is sent only after setFormEncoded(true) is called.
 */
package com.mivaro.mobile.paysdk.kernel.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class FormStringRequest extends JsonRequest<String> {

    private boolean formEncoded = false;

    public FormStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, "", listener, errorListener);

    }

    public FormStringRequest(String url, List<NameValuePair> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(buildUrl(url, params), listener, errorListener);
    }

    public FormStringRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(method, url, encodeParams(params), listener, errorListener);
    }

    /**
     * DefaultRetryPolicy(10000, 0, 1.0F) sets a 10000 ms timeout and zero retries, so the backoff
     * multiplier never takes effect.
     */
    public FormStringRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        /* 修改重试策略，不做超时重试 */
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                10000,
                0,
                1.0F);

        setRetryPolicy(retryPolicy);
    }

    public void setFormEncoded(boolean formEncoded) {
        this.formEncoded = formEncoded;
    }

    @Override
    public String getBodyContentType() {
        // When formEncoded is false, JsonRequest's own JSON content type is kept.
        return formEncoded ? "application/x-www-form-urlencoded; charset=" + PROTOCOL_CHARSET : super.getBodyContentType();
    }

    /**
     * Each key and value is URL-encoded and the pairs are joined in map iteration order; {"a"→"1
     * b", "c"→"x"} becomes "a=1+b&c=x". A null or empty map gives a null body.
     */
    private static String encodeParams(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iter.next();
                try {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), PROTOCOL_CHARSET));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), PROTOCOL_CHARSET));
                } catch (UnsupportedEncodingException e) {
                    // The checked encoding exception is rethrown unchecked so the static helper
                    // can be used inside the constructor call.
                    throw new RuntimeException(e);
                }
                if (iter.hasNext()) {
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString();
        } else {
            return null;
        }
    }

    private static String buildUrl(String url, List<NameValuePair> params) {

        return new StringBuilder(url).append("?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the Content-Type header and falls back to ISO-8859-1 when the
            // header names no charset.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtil.debug("------", body);
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException exception) {
            // An unsupported charset becomes a ParseError and goes to the error listener instead
            // of the success listener.
            return Response.error(new ParseError(exception));
        }
    }


}
