/*
 * Builds a Volley request whose body is a multipart form, made once in the constructor from a map
 * of string fields and byte-array files, and parses each reply from JSON into a NetworkBean. If a
 * reply carries the passport.login.flag header, its body is not read and a synthetic bean is built
 * instead. Delivery calls the listener first, then passes the response code and message to
 * UomUtil. The flag sent with them is true only once a UomBean has been given through a
 * constructor or setUomObject.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.util.UomUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUploadRequest extends Request<NetworkBean> {

    /**
     * Built once by the constructor and read by both getBody and getBodyContentType, so the
     * boundary named in the header matches the one written in the body.
     */
    private HttpEntity mEntity;

    /**
     * Stays null until setHeaders is called, and while it is null getHeaders falls back to the
     * parent's headers.
     */
    private HashMap<String, String> mHeadersMap;

    protected Listener mListener;

    // 当前请求的url
    private String mUrl;

    /**
     * Handed to UomUtil with the flag for every delivered non-null response, and may still be null
     * when the flag is false.
     */
    protected UomBean mUomBean;

    // 让Deliver去处理
    private boolean mUomFlag = false;

    public NetworkUploadRequest(String url, Map<String, Object> params,
                                Listener<NetworkBean> listener, ErrorListener errorLisntener) {

        // Zero retries here means a single attempt with a 15 second timeout.
        this(Method.POST, url, params, 0, listener, errorLisntener);
    }

    public NetworkUploadRequest(String url, Map<String, Object> params,
                                UomBean bean, Listener<NetworkBean> listener,
                                ErrorListener errorListener) {

        this(Method.POST, url, params, 0, bean, listener, errorListener);
    }

    public NetworkUploadRequest(int method, String url,
                                Map<String, Object> params, int tryTime, UomBean bean,
                                Listener<NetworkBean> listener, ErrorListener errorLisntener) {

        // Delegation builds the entity first, and the bean and flag are set afterwards, so the
        // flag becomes true even when the bean passed in is null.
        this(method, url, params, tryTime, listener, errorLisntener);
        mUomBean = bean;
        mUomFlag = true;
    }

    /**
     * Only takes effect if called before the response is delivered, because deliverResponse reads
     * the flag and bean at that point.
     */
    public void setUomObject(UomBean bean) {
        mUomBean = bean;
        mUomFlag = true;
    }

    public NetworkUploadRequest(int method, String url,
                                Map<String, Object> params, int tryTime, Listener<NetworkBean> listener,
                                ErrorListener errorLisntener) {

        super(method, url, errorLisntener);
        mListener = listener;
        mUrl = url;

        final MultipartEntityBuilder mE = MultipartEntityBuilder.create();

        // Values that are neither String nor byte[] are skipped, so a number, for example, must be
        // turned into a String by the caller to be sent.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                // Strings are sent as text/plain in UTF-8.
                mE.addPart(key, new StringBody((String) value,
                        ContentType.create("text/plain", Consts.UTF_8)));
            } else if (value instanceof byte[]) {
                // Each byte array becomes a file part named after its key, for example key photo
                // sends a file called photo.png.
                mE.addPart(key, new ByteArrayBody((byte[]) value, key + ".png"));
            }
        }

        mEntity = mE.build();

        // The timeout grows by the backoff multiplier on each retry, so with tryTime 2 and a
        // multiplier of 1 the attempts wait 15000, 30000 and 60000 ms.
        setRetryPolicy(new DefaultRetryPolicy(15000,
                tryTime, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<NetworkBean> parseNetworkResponse(NetworkResponse response) {

        try {
            // 头信息中含有key为passport.login.flag时按未登录处理
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                // Only this exact, case-sensitive key counts, and its header value is ignored.
                if ("passport.login.flag".equals(entry.getKey())) {
                    // 未登录用户
                    LogUtils.d("volley network result", "passport.login.flag");

                    // The synthetic JSON has responseCode 5015 and responseMsg equal to the header
                    // name, and it is returned as a success so the normal listener receives it.
                    Map<String, String> map = new HashMap<>();
                    map.put("responseCode", "5015");
                    map.put("responseMsg", "passport.login.flag");
                    JSONObject json = new JSONObject(map);
                    return Response.success(new NetworkBean(json),
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            }

            // The charset comes from the Content-Type header through Volley's parser, not always
            // UTF-8.
            final String strUTF8 = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            LogUtils.d("volley network result", strUTF8);

            // A body that is not a JSON object, such as an array or plain text, throws
            // JSONException and reaches the error listener as a ParseError.
            final JSONObject json = new JSONObject(strUTF8);
            return Response.success(new NetworkBean(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (final UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (final JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    // 每次发起一个请求时，都需要输出Uom信息
    @Override
    protected void deliverResponse(NetworkBean response) {

        if (mListener != null) {
            // Runs before the Uom step, so an exception thrown from onResponse prevents the
            // UomUtil call.
            mListener.onResponse(response);
        }

        if (response != null) {

            UomUtil.uomHandle(mUomFlag, mUrl, mUomBean, response.getResponseCode(), response.getResponseMsg());
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Once setHeaders has run, only the stored map is sent, and the parent's headers are no
        // longer used.
        return mHeadersMap == null ? super.getHeaders() : mHeadersMap;
    }

    public void setHeaders(Map<String, String> headers) {

        if (mHeadersMap == null) {
            mHeadersMap = new HashMap<>();
        }

        // Repeated calls merge into one map, and a later value for the same key replaces the
        // earlier one.
        mHeadersMap.putAll(headers);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        byte[] b = null;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            if (mEntity != null) {
                // The entity is serialised into memory on every call, and if writing throws, the
                // stack trace is printed and null is returned.
                mEntity.writeTo(byteArrayOutputStream);

                b = byteArrayOutputStream.toByteArray();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return b;
    }

    @Override
    public String getBodyContentType() {

        // The value includes the multipart boundary, which must match the body that getBody
        // writes.
        return mEntity != null ? mEntity.getContentType().getValue() : null;
    }
}
