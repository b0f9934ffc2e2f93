/*
 * A Volley request that sends a string body, form-encoded by default, and turns the JSON reply
 * into a NetworkBean. Each request gets a random unique flag that is sent as a header.
 * parseNetworkResponse first looks for a login marker header and, if found, returns a synthetic
 * result with code 5015; otherwise it parses the body and, for URLs where
 * CheckSignInterface.querySignInterface returns true, replaces the reply with its inner "payload"
 * object after optional signature checking. deliverResponse hands the bean to the listener, then
 * reports its code and message through UomUtil using the bean and flag set by the constructors or
 * setUomObject.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.toolbox.CheckSignInterface;
import com.mivaro.mobile.epa.NetworkKits.net.util.UomUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetworkBean请求类
 */
public class NetworkBeanRequest extends JsonRequest<NetworkBean> {

    private static final String TAG = "NetworkBeanRequest";

    /**
     * Passed to UomUtil on every delivery; it stays null unless a constructor or setUomObject
     * supplies one.
     */
    protected UomBean mUomBean;

    // 当前请求的url
    private String mUrl;

    /**
     * Created lazily by either getHeaders or setHeaders and then reused, so caller headers and the
     * uniqueFlag entry share one map.
     */
    private HashMap<String, String> headersMap;

    /**
     * 默认为UTF-8
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * 默认为：application/x-www-form-urlencoded; charset=utf-8
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s",
            PROTOCOL_CHARSET);

    /**
     * 让Deliver去处理
     */
    private boolean mUomFlag = false;

    /**
     * A null or empty value falls back to the form-encoded default when Volley asks for the
     * content type.
     */
    private String mBodyType = PROTOCOL_CONTENT_TYPE;

    /**
     * Random identifier for this request, sent under the header key "uniqueFlag".
     */
    private String uniqueFlag;

    /**
     * Make a POST request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param jsonRequest   A JSON string to post with the request. Null is allowed and indicates no parameters will be posted along with request.
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors.
     */
    public NetworkBeanRequest(String url, String jsonRequest,
                              Listener<NetworkBean> listener, ErrorListener errorListener) {

        // The GET and POST shortcuts all end in the five-argument constructor, which sets the URL,
        // retry policy and unique flag.
        this(Method.POST, url, jsonRequest, listener, errorListener);
    }

    public NetworkBeanRequest(String url, String jsonRequest, UomBean bean,
                              Listener<NetworkBean> listener, ErrorListener errorListener) {

        this(Method.POST, url, jsonRequest, bean, listener, errorListener);
    }

    public NetworkBeanRequest(int method, String url, String jsonRequest,
                              UomBean bean, Listener<NetworkBean> listener, ErrorListener errorListener) {

        // Any constructor that takes a UomBean sets the flag to true, even when the bean passed is
        // null; UomUtil receives both as they are.
        this(method, url, jsonRequest, listener, errorListener);
        mUomBean = bean;
        mUomFlag = true;
    }

    public NetworkBeanRequest(int method, String url, String jsonRequest,
                              Listener<NetworkBean> listener, ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mUrl = url;
        // A 15000 ms timeout with zero retries, so a timeout fails on the first attempt and the
        // backoff multiplier has no effect.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        uniqueFlag = UUID.randomUUID().toString();
    }


    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param listener      Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors.
     */
    public NetworkBeanRequest(String url, Listener<NetworkBean> listener,
                              ErrorListener errorListener) {

        this(Method.GET, url, null, listener, errorListener);
    }

    public NetworkBeanRequest(String url, UomBean bean, Listener<NetworkBean> listener,
                              ErrorListener errorListener) {
        this(Method.GET, url, null, bean, listener, errorListener);
    }

    public void setUomObject(UomBean bean) {
        mUomBean = bean;
        mUomFlag = true;
    }

    public String getUniqueFlag() {

        // Supplies a new random flag if the field holds no text; otherwise the existing one is
        // returned unchanged.
        if (TextUtils.isEmpty(uniqueFlag)) {
            uniqueFlag = UUID.randomUUID().toString();
        }
        return uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {

        // Null or empty input is ignored, so the current flag is kept.
        if (!TextUtils.isEmpty(uniqueFlag)) {
            this.uniqueFlag = uniqueFlag;
        }
    }

    /**
     * Returns a list of extra HTTP headers to go along with this request. Can
     * throw {@link AuthFailureError} as authentication may be required to
     * provide these values.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        // The same map is returned on every call, with "uniqueFlag" written last, so a caller
        // header of that name is overwritten.
        if (headersMap == null) {
            headersMap = new HashMap<>();
        }

        if (!TextUtils.isEmpty(uniqueFlag)) {
            headersMap.put("uniqueFlag", uniqueFlag);
        }

        return headersMap;
    }

    /**
     * 设置表头
     *
     * @param headers
     */
    public void setHeaders(Map<String, String> headers) {

        if (headersMap == null) {
            headersMap = new HashMap<>();
        }

        // The argument must not be null, since HashMap.putAll throws on null; keys already present
        // are overwritten.
        headersMap.putAll(headers);
    }

    /**
     * 设置BodyType
     *
     * @param type
     */
    public void setBodyType(String type) {
        // Passing null or an empty string restores the form-encoded default on the next
        // getBodyContentType call.
        mBodyType = type;
    }

    @Override
    public String getBodyContentType() {

        if (TextUtils.isEmpty(mBodyType)) {
            mBodyType = PROTOCOL_CONTENT_TYPE;
        }

        return mBodyType;
    }

    @Override
    protected Response<NetworkBean> parseNetworkResponse(
            NetworkResponse response) {
        Response<NetworkBean> netBeanResponse;
        try {
            // 头信息中含有key为passport.login.flag时按未登录处理
            if (response.headers != null) {
                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    if ("passport.login.flag".equals(entry.getKey())) {
                        // 未登录用户
                        LogUtils.d(TAG, "volley result: " + "passport.login.flag");
                        Map<String, String> map = new HashMap<>();
                        map.put("responseCode", "5015");
                        map.put("responseMsg", "passport.login.flag");
                        JSONObject json = new JSONObject(map);
                        netBeanResponse = Response.success(new NetworkBean(json),
                                HttpHeaderParser.parseCacheHeaders(response));
                        return netBeanResponse;
                    }
                }
            }

            // The charset comes from the Content-Type header; when there are no headers an empty
            // map is passed, so Volley falls back to its default charset.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers != null ? response.headers : new HashMap(0)));
            LogUtils.d(TAG, "volley url: " + mUrl + ", result:" + jsonString);
            JSONObject json = new JSONObject(jsonString);

            NetworkBean bean;
            // For listed URLs the bean is built from the unwrapped payload or from an error
            // response, never from the outer JSON.
            if (CheckSignInterface.querySignInterface(mUrl)) {
                LogUtils.d(TAG, "check sign");
                JSONObject payload = parseData(json);
                bean = new NetworkBean(payload);
            } else {
                LogUtils.d(TAG, "no need to check sign");
                bean = new NetworkBean(json);
            }

            // Parse failures become ParseError; a body that is not a JSON object, such as an empty
            // string, lands in the JSONException branch.
            netBeanResponse = Response.success(bean,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            netBeanResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            LogUtils.d(TAG, je.toString());
            netBeanResponse = Response.error(new ParseError(je));
        }

        return netBeanResponse;
    }

    /**
     * 验签
     *
     * @param json
     * @return
     */
    private JSONObject parseData(JSONObject json) {
        // Returns the inner payload object, or the error object from
        // CheckSignInterface.buildSignErrorResponse when the input is null or the payload text is
        // not JSON. With checking on, the error object is also returned when gsSign or payload is
        // empty or the signature fails; the signed text is "payload=" plus the raw payload string,
        // so {"a":1} is checked as payload={"a":1}. A missing key gives "" from optString, which
        // fails to parse and also yields the error object.
        JSONObject payload = null;
        if (json != null) {
            if (!CheckSignInterface.getNeedCheckSign()) {
                LogUtils.d(TAG, "check sign witch is close");
                try {
                    payload = new JSONObject(json.optString("payload"));
                } catch (JSONException e) {
                    LogUtils.d(TAG, "payloadJson exception");
                    payload = CheckSignInterface.buildSignErrorResponse();
                }
            } else {
                LogUtils.d(TAG, "check sign witch is open");

                //验签
                String gsSign = json.optString("gsSign");
                String payLoadStr = json.optString("payload");
                if (TextUtils.isEmpty(gsSign) || TextUtils.isEmpty(payLoadStr)
                        || !CheckSignInterface.checkSignData("payload=" + payLoadStr, gsSign)) {
                    payload = CheckSignInterface.buildSignErrorResponse();
                } else {
                    try {
                        LogUtils.d(TAG, "check sign ok");
                        payload = new JSONObject(payLoadStr);
                    } catch (JSONException e) {
                        payload = CheckSignInterface.buildSignErrorResponse();
                    }
                }
            }
        } else {
            LogUtils.d(TAG, "json is null");
            payload = CheckSignInterface.buildSignErrorResponse();
        }
        return payload;
    }

    // 每次发起一个请求时，都需要输出Uom信息
    @Override
    protected void deliverResponse(NetworkBean response) {

        // The listener runs first; UOM reporting follows and is skipped for a null response.
        super.deliverResponse(response);
        if (response != null) {

            LogUtils.d(TAG, "deliverResponse Code: " + response.getResponseCode() + ", Msg: " + response.getResponseMsg());
            UomUtil.uomHandle(mUomFlag, mUrl, mUomBean, response.getResponseCode(), response.getResponseMsg());
        }

    }
}
