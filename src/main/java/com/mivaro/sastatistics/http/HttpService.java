/*
 * Sends statistics to the backend through one shared Volley queue and waits synchronously for each
 * reply. fetchConfig issues a GET and returns the parsed JSON object, or null on any failure.
 * sendData turns system and business data into form parameters through buildParams, posts them
 * with ParamsRequest, and reports whether the caller may discard the data. Both calls block the
 * calling thread for up to 10 seconds on a RequestFuture. errorCode maps their failures to an HTTP
 * status or -1.
 */
package com.mivaro.sastatistics.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.mivaro.sastatistics.crypto.ValueEncryptor;
import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.entity.SysData;
import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.SaLogger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送数据至后台
 */
public final class HttpService {


    /**
     * Created once in the constructor and shared by every request this instance sends.
     */
    private RequestQueue queue;
    private static HttpService instance = null;

    private HttpService(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * Lazily creates the single instance from the first caller's context; contexts passed on later
     * calls are ignored.
     */
    public static HttpService getInstance(Context context) {
        if (instance == null) {
            instance = new HttpService(context);
        }
        return instance;
    }

    /**
     * Returns the config JSON on success; any failure, including a timeout, is logged and yields
     * null.
     */
    public final JSONObject fetchConfig(String configUrl) {
        JSONObject result = null;
        try {
            SaLogger.logInfo("VolleyService", "config url : " + configUrl);
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            SSLContext sslContext = null;
            try {
                // A TLS context initialised with the default key managers, trust managers and
                // random source.
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException e) {
                SaLogger.logWarn("SSLHttpsUtils", e.getMessage(), e);
            } catch (KeyManagementException e) {
                SaLogger.logWarn("SSLHttpsUtils", e.getMessage(), e);
            }
            // Replaces the default socket factory for every HttpsURLConnection in the process, not
            // only for this request.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, configUrl, null, future, future);
            queue.add(request);
            // RequestFuture.get blocks until Volley delivers the response or error. After 10
            // seconds it throws TimeoutException, whose missing cause makes errorCode return -1.
            result = future.get(10L, TimeUnit.SECONDS);
            SaLogger.logInfo("VolleyService", "response config result : " + result);
        } catch (Throwable e) {
            // 根据不同的错误码来适配逻辑（当前无特殊化处理）
            int code = errorCode(e);
            if (-1 != code) {
                SaLogger.logError("VolleyService", "response config error code : " + code);
            } else {
                SaLogger.logWarn("VolleyService", "has't response config code;" + e.toString(), e);
            }
        }
        return result;
    }

    /**
     * Returns true when the batch should be cleared: the parameters could not be built, the server
     * answered, or the server rejected the request with 400. A timeout, a network failure without
     * a response, or any other status such as 500 returns false, so the data is kept for a later
     * attempt.
     */
    public final boolean sendData(String url, SysData sys, BizData biz, ValueEncryptor encryptor) {
        boolean clear = false;
        try {
            SaLogger.logInfo("VolleyService", "phone sdk url : " + url);
            Map<String, String> map = buildParams(sys, biz, encryptor);
            if (null == map) { // 只要param异常，就直接清除数据
                SaLogger.logWarn("VolleyService", "phone sdk param exception ,so clear data");
                clear = true;
            } else {
                RequestFuture<String> future = RequestFuture.newFuture();
                ParamsRequest request = new ParamsRequest(this, url, future, future, map);
                queue.add(request);
                // Any successful response body counts as delivery; its content is only logged.
                String result = future.get(10L, TimeUnit.SECONDS);
                SaLogger.logInfo("VolleyService", "response sdk result : " + result);
                clear = true; // 能返回则表示后台接收到
            }
        } catch (Throwable e) {
            // 根据不同的错误码来适配逻辑
            int code = errorCode(e);
            // For example, a 503 reply gives code 503 and falls to the last branch, leaving clear
            // false.
            if (-1 == code) {
                SaLogger.logWarn("VolleyService", "has't response sdk code;" + e.toString(), e);
            } else if (400 == code) {
                SaLogger.logError("VolleyService", "response sdk error code=400,so clear data");
                clear = true; // 后台拒绝接收：400，则清除数据。
            } else {
                SaLogger.logError("VolleyService", "response sdk error code:" + code);
            }
        }
        return clear;
    }


    /**
     * Volley's RequestFuture wraps a VolleyError as the cause of an ExecutionException, so the
     * cause is checked rather than e itself. Errors without a network response, and non-Volley
     * failures, give -1.
     */
    private static int errorCode(Throwable e) {
        Throwable th = e.getCause();
        if (th instanceof VolleyError) {
            VolleyError rerr = (VolleyError) th; // th非空
            return null == rerr.networkResponse ? -1 : rerr.networkResponse.statusCode;
        }
        return -1;
    }

    /**
     * Builds the form map. It returns null when sys or biz is null, when the biz list is empty,
     * when either JSON conversion is empty, or when building throws. The body is one JSON object
     * {"sysdata": {...}, "bizdata": [...]}, so bizLog must serialise to a JSON array.
     */
    private static Map<String, String> buildParams(SysData sys, BizData biz, ValueEncryptor encryptor) {
        Map<String, String> map = null;
        if (null != sys && null != biz) {
            int type = biz.getType();
            List<BizData.Info> data = biz.getBizInfos();
            SaLogger.logInfo("VolleyService", "phone sdk biz type=" + type + ",size=" + data.size());
            if (data.isEmpty()) {
                SaLogger.logWarn("VolleyService", "phone sdk biz info is empty ");
            } else {
                String saLog = GsonUtil.toJson(sys);
                // toBizJson may rewrite fields of these entries in place before serialising them.
                String bizLog = HttpTools.toBizJson(type, data);
                if (TextUtils.isEmpty(saLog) || TextUtils.isEmpty(bizLog)) {
                    SaLogger.logWarn("VolleyService", "after transform to Json, the value has empty ");
                } else {
                    SaLogger.logInfo("VolleyService", "phone sdk sys data >" + saLog);
                    SaLogger.logInfo("VolleyService", "phone sdk biz data >" + bizLog);
                    try {
                        map = new HashMap<String, String>();
                        map.put("logType", String.valueOf(type)); // 业务类型
                        JSONObject request = new JSONObject();
                        request.put("sysdata", new JSONObject(saLog));
                        request.put("bizdata", new JSONArray(bizLog));
                        // Encrypted uploads send logType, x, y and the encrypted body as saData;
                        // unencrypted ones send only logType and the plain JSON as saData.
                        if (encryptor.isEncryptEnabled()) { // 加密，表单格式
                            String key = encryptor.getEncryptedKey();
                            String version = encryptor.getPubVersion();
                            SaLogger.logInfo("VolleyService", "encrypt saKey:" + key + ",version:" + version);
                            map.put("x", key);
                            map.put("y", version); // 版本号
                            map.put("saData", encryptor.encrypt(request.toString())); // 数据体saData
                        } else {// 非加密，json格式
                            SaLogger.logInfo("VolleyService", "phone sdk needn't to encrypt ");
                            map.put("saData", request.toString()); // 数据体json
                        }
                    } catch (Exception e) {
                        SaLogger.logWarn("VolleyService", "build upload params exception :" + e.toString(), e);
                        map = null; // 防止异常致中途已赋值
                    }
                }
            }
        } else {
            SaLogger.logWarn("VolleyService", "phone sdk param has null ");
        }
        return map;
    }


}
