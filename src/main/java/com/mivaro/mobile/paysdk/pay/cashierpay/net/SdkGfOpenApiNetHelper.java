/*
 * Sends payment-method recommendation queries to the service at PayConfig's gfServiceUrl, using
 * two endpoints and two ways of delivering the reply. Every send method builds the same JSON body
 * from a Bundle through getRecommendPayRequestData and encrypts it with a new random key. It then
 * encrypts that key with the configured RSA public key and posts both values as form fields
 * through the shared Volley queue. The caller's ResponseCallback gets the reply either after
 * fastjson has parsed the body into the given class or, for the H5 variants, unparsed. Network
 * failures are recorded in statistics and reported as onUpdate(null).
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.symencrypt.SymEncryptUtils;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.MapRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.response.NetResponse2;
import com.mivaro.mobile.paysdk.kernel.utils.RsaEncryptUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐支付方式查询网络请求处理
 */
public class SdkGfOpenApiNetHelper<T> extends BaseNetHelper {

    /**
     * Read once when the class loads, so later changes to PayConfig are not seen. Each endpoint
     * path is appended to it with no separator added.
     */
    private static final String gfServiceUrl = PayConfig.getInstance().gfServiceUrl;
    public static final String TAG = "SdkGfOpenApiNetHelper";

    /**
     * Posts to the PDP recommendation endpoint and parses the reply into classType. A new key is
     * requested from getSdkRandomPass on every call. The body in "data" is encrypted with that
     * key, and the key itself reaches the server only in RSA-encrypted form in "rpd".
     */
    public void sendRecommendPayRequest(Bundle bundle, ResponseCallback<NetResponse2> responseCallbackListener, Class<T> classType) {
        String url = gfServiceUrl + "recommend/getPayInfoForPDPSdk";
        Map<String, String> map = new HashMap<>();
        String data = "";
        String rsaResult = "";
        String aesPwd = AesCrypto.getSdkRandomPass();
        try {
            // If this RSA step throws, neither value is filled and both fields are sent as empty
            // strings. If only the next line throws, "rpd" is filled and "data" stays empty.
            rsaResult = RsaEncryptUtil.encrypt(aesPwd, PayConfig.getInstance().rsaPublicKey);
            // The JSON is URL-encoded first, and the encoded text is what gets encrypted, so
            // reading it back means decrypting and then URL-decoding.
            data = SymEncryptUtils.encrypt(aesPwd, URLEncoder.encode(getRecommendPayRequestData(bundle)));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        map.put("data", data);
        // Only the RSA output is URL-encoded here; "data" is stored exactly as SymEncryptUtils
        // returned it.
        map.put("rpd", URLEncoder.encode(rsaResult));
        MapRequest request = new MapRequest(Request.Method.POST, url, map, getRequestObserver(responseCallbackListener, classType), handlerErrorListener(responseCallbackListener));
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Same envelope as sendRecommendPayRequest, but posted to the getPayInfoForCart2 endpoint; the
     * reply is parsed into classType.
     */
    public void sendSecRecommendPayRequest(Bundle bundle, ResponseCallback<NetResponse2> responseCallbackListener, Class<T> classType) {
        String url = gfServiceUrl + "recommend/getPayInfoForCart2";
        Map<String, String> map = new HashMap<>();
        String data = "";
        String rsaResult = "";
        String aesPwd = AesCrypto.getSdkRandomPass();
        try {
            rsaResult = RsaEncryptUtil.encrypt(aesPwd, PayConfig.getInstance().rsaPublicKey);
            data = SymEncryptUtils.encrypt(aesPwd, URLEncoder.encode(getRecommendPayRequestData(bundle)));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        map.put("data", data);
        map.put("rpd", URLEncoder.encode(rsaResult));
        MapRequest request = new MapRequest(Request.Method.POST, url, map, getRequestObserver(responseCallbackListener, classType), handlerErrorListener(responseCallbackListener));
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Same PDP endpoint and envelope as sendRecommendPayRequest, but the reply is passed on
     * unparsed. setParsedBody is never called, so the callback must read getBody itself.
     */
    public void sendH5RecommendPayRequest(Bundle bundle, ResponseCallback<NetResponse2> responseCallbackListener) {
        String url = gfServiceUrl + "recommend/getPayInfoForPDPSdk";
        Map<String, String> map = new HashMap<>();
        String data = "";
        String rsaResult = "";
        String aesPwd = AesCrypto.getSdkRandomPass();
        try {
            rsaResult = RsaEncryptUtil.encrypt(aesPwd, PayConfig.getInstance().rsaPublicKey);
            data = SymEncryptUtils.encrypt(aesPwd, URLEncoder.encode(getRecommendPayRequestData(bundle)));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        map.put("data", data);
        map.put("rpd", URLEncoder.encode(rsaResult));
        MapRequest request = new MapRequest(Request.Method.POST, url, map, getRequestObserverWithOutParse(responseCallbackListener), handlerErrorListener(responseCallbackListener));
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Cart2 endpoint, with the unparsed delivery used by sendH5RecommendPayRequest.
     */
    public void sendH5SecRecommendPayRequest(Bundle bundle, ResponseCallback<NetResponse2> responseCallbackListener) {
        String url = gfServiceUrl + "recommend/getPayInfoForCart2";
        Map<String, String> map = new HashMap<>();
        String data = "";
        String rsaResult = "";
        String aesPwd = AesCrypto.getSdkRandomPass();
        try {
            rsaResult = RsaEncryptUtil.encrypt(aesPwd, PayConfig.getInstance().rsaPublicKey);
            data = SymEncryptUtils.encrypt(aesPwd, URLEncoder.encode(getRecommendPayRequestData(bundle)));
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        map.put("data", data);
        map.put("rpd", URLEncoder.encode(rsaResult));
        MapRequest request = new MapRequest(Request.Method.POST, url, map, getRequestObserverWithOutParse(responseCallbackListener), handlerErrorListener(responseCallbackListener));
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
    }

    /**
     * Assembles the JSON by hand. Each JsonParamBuilder.build call supplies one key/value
     * fragment, and the commas between fragments are written here, so a new field also needs its
     * own separator. The bundle must not be null.
     */
    private String getRecommendPayRequestData(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // authInfo carries the bundle's "orderInfo" string unchanged; if the key is absent, build
        // receives null.
        sb.append(JsonParamBuilder.build(bundle.getString("orderInfo"), "authInfo")).append(",");
        // Uses the NoImei versions of the device and risk maps inherited from BaseNetHelper;
        // platformType is always the literal "02".
        sb.append(JsonParamBuilder.build(deviceInfoNoImeiMap(), "deviceInfo")).append(",")
                .append(JsonParamBuilder.build(riskCtlInfoNoImeiMap(), "riskCtlInfo")).append(",")
                .append(JsonParamBuilder.build("02", "platformType")).append(",")
                .append(JsonParamBuilder.build(platFormInfoMap(bundle), "platformInfo"));
        sb.append("}");
        LogUtil.info("jone1", "channel request param:" + sb.toString());
        return sb.toString();
    }


    /**
     * One error listener serves all four send methods. It records a line under TAG made of the
     * error's simple class name, the HTTP status when a network response exists, and the message.
     * For example, a ServerError with status 500 and message "x" gives "ServerError::500::x".
     */
    private Response.ErrorListener handlerErrorListener(final ResponseCallback<NetResponse2> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (e != null) {
                    final NetworkResponse networkResponse = e.networkResponse;
                    if (networkResponse != null) {
                        StatisticsUtil.record(TAG, e.getClass().getSimpleName() + "::" + networkResponse.statusCode + "::" + e.getMessage());
                    } else {
                        StatisticsUtil.record(TAG, e.getClass().getSimpleName() + "::" + e.getMessage());
                    }
                }
                // onUpdate(null) is sent even when e is null, so callers must treat a null
                // response as failure.
                if (callbackListener != null) {
                    callbackListener.onUpdate(null);
                }
            }
        };
        return mErrorListener;
    }

    /**
     * Delivers each Volley response to the callback at most once. A null response gives
     * onUpdate(null), and a null body gives no callback at all. Otherwise the body's toString text
     * is parsed by fastjson into mClass, stored with setParsedBody, and the same response object
     * is passed on.
     */
    protected Response.Listener<NetResponse2> getRequestObserver(final ResponseCallback<NetResponse2> callbackListener, final Class<T> mClass) {
        return new Response.Listener<NetResponse2>() {
            @Override
            public void onResponse(NetResponse2 response) {
                if (callbackListener != null) {
                    if (response == null) {
                        callbackListener.onUpdate(null);
                    } else if (response.getBody() != null) {
                        LogUtil.info("volley", "request　observer  :" + response.getBody().toString());
                        try {
                            T responseParsedBody = JSON.parseObject(response.getBody().toString(), mClass);
                            response.setParsedBody(responseParsedBody);
                        } catch (Exception e) {
                            LogUtil.info("volley", "error　observer  :" + e.toString());
                            // A parse failure is reported as onUpdate(null), and the return skips
                            // the success call below, so the caller never receives a response
                            // without a parsed body from this path.
                            callbackListener.onUpdate(null);
                            return;
                        }
                        if (callbackListener != null) {
                            callbackListener.onUpdate(response);
                        }
                    }
                }
            }
        };
    }

    /**
     * Passes the raw response on only when the callback exists and the body is non-null; otherwise
     * nothing is delivered.
     */
    protected Response.Listener<NetResponse2> getRequestObserverWithOutParse(final ResponseCallback<NetResponse2> callbackListener) {
        return new Response.Listener<NetResponse2>() {
            @Override
            public void onResponse(NetResponse2 response) {
                if (callbackListener != null && response.getBody() != null) {
                    LogUtil.info("volley", "request　observer  :" + response.getBody().toString());
                    if (callbackListener != null) {
                        callbackListener.onUpdate(response);
                    }
                }
            }
        };
    }
}
