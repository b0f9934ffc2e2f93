/*
 * Volley request for login-protected endpoints that sends form-encoded bodies, parses each JSON
 * reply into a LoginResultBean and handles expired sessions in one place. parseNetworkResponse
 * reports code 5015 whenever a passport.login.flag header is present. On 5015, handleResponse
 * registers a TrustLoginManager listener instead of calling the caller's listener, and calls reset
 * unless isUnfreezing is already set. After a successful re-login it resends an identical request
 * once. Any other code goes straight to the caller's listener; the static TrustLoginManager flags
 * loginSuccess and isUnfreezing are shared by all concurrent requests.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginManager;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.TrustLoginConstants;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustLoginRequest extends JsonRequest {

    /**
     * Overrides JsonRequest's content type, so the body built by encodeParams is sent as a UTF-8
     * form rather than as JSON.
     */
    private static final String CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    private String body;
    private Response.Listener<LoginResultBean> listener;
    /**
     * Method, url, body and both listeners are kept so handleResponse can build an identical
     * request after a re-login.
     */
    private int httpMethod;
    private String url;
    /**
     * retryEnabled为true时，登录失效后会重新登录并重发请求
     */
    public boolean retryEnabled = true;
    /**
     * 响应是否需要解密
     */
    public boolean needDecrypt;

    private Response.ErrorListener errorListener;

    public TrustLoginRequest(final int method, final String url, final Map<String, String> params,
                             final Response.Listener<LoginResultBean> listener, final Response.ErrorListener errorListener) {
        // A null or empty map produces a null body.
        this(method, url, listener, errorListener, encodeParams(params));

    }

    public TrustLoginRequest(int method, String url, Response.Listener<LoginResultBean> listener,
                             Response.ErrorListener errorListener, String body) {
        super(method, url, body, listener, errorListener);
        this.httpMethod = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        this.body = body;
        LogUtils.d("url", url);
        // Sets a 30-second timeout with zero retries, so Volley never resends a login call on its
        // own; any resend happens only through handleResponse.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
    }

    /**
     * 网络编码
     * @param params 参数
     * @return 结果
     */
    private static String encodeParams(Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return null;
        }

        StringBuilder encodedParams = new StringBuilder();
        try {
            // Every pair ends with '&', so {a=1, b=x y} gives "a=1&b=x+y&". Pair order follows the
            // map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                encodedParams.append('&');
                LogUtils.d("url", entry.getKey());
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new RuntimeException("Encoding not supported: " + "UTF-8", uee);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // response is the object passed to Response.success in parseNetworkResponse, which makes
        // the cast hold.
        handleResponse((LoginResultBean) response);
    }

    /**
     * 全局处理登录失效
     * @param response 响应
     */
    protected void handleResponse(LoginResultBean response) {
        // Without a listener the response is dropped, an expired session included, and no re-login
        // starts.
        if (listener != null) {
            // On the resent copy retryEnabled is false, so a second 5015 reaches the listener as
            // an ordinary result.
            if (retryEnabled && "5015".equals(response.getResponseCode())) {
                TrustLoginManager.getInstance().addLoginListener(new TrustLoginManager.LoginStateListener() {
                    @Override
                    public void onLoginResult(boolean isSuccess) {
                        if (isSuccess) {
                            TrustLoginRequest requestNew = new TrustLoginRequest(
                                    httpMethod, url, listener, errorListener, body);
                            requestNew.retryEnabled = false; // 1次机会,避免死循环
                            VolleyRequestController.getInstance().addToRequestQueue(requestNew);
                        } else {
                            if (errorListener != null) {
                                // A failed re-login is reported as a ParseError with no cause, the
                                // same type used for unreadable replies.
                                errorListener.onErrorResponse(new ParseError());
                            }
                        }
                    }
                });
                // Clearing loginSuccess first means only isUnfreezing decides the next branch. The
                // first request to see 5015 sets it and calls reset, while later ones only queue
                // their listener.
                TrustLoginManager.loginSuccess = false;
                if (!TrustLoginManager.isUnfreezing && !TrustLoginManager.loginSuccess) {
                    TrustLoginManager.isUnfreezing = true;
                    TrustLoginManager.getInstance().reset();
                }
            } else {
                //正常解析过程, 业务返回码不是登录失效,
                listener.onResponse(response);
            }
        }
    }

    @Override
    protected Response<LoginResultBean> parseNetworkResponse(NetworkResponse response) {
        try {

            //在这里判断是否登出
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if (entry.getKey().equals("passport.login.flag")) {
                    //登录失效
                    LoginResultBean bean = new LoginResultBean(new JSONObject());
                    bean.setResponseCode("5015");
                    // Cleared here as well, on the parsing side, before the 5015 bean is
                    // delivered.
                    TrustLoginManager.loginSuccess = false;
                    return Response.success(bean, HttpHeaderParser
                            .parseCacheHeaders(response));
                }
            }

            // The charset comes from the Content-Type header, with Volley's default used when the
            // header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // A body that is not a JSON object throws JSONException, becomes a ParseError and
            // reaches the error listener, not handleResponse.
            JSONObject json = new JSONObject(jsonString);
            return Response.success(new LoginResultBean(json), HttpHeaderParser
                    .parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Built fresh on every call, so version, channel and risk info are read at send time,
        // including for the resend after a re-login.
        Map<String, String> headers = new LinkedHashMap<>();

        headers.put("User-Agent", EpaHttpUrlConnection.getUserAgent());
        headers.put("eppUserAgent", EpaHttpUrlConnection.getUserAgent());
        headers.put("eppVersion", TrustLoginConstants.appVersion);
        headers.put("channelKey", TrustLoginConstants.appChannel);
        headers.put("SNYifubaoPlugin", TrustLoginConstants.appVersion);
        headers.put("terminalType", "SN_ANDROID");
        headers.put("et", "1");
        headers.put("appToken", TrustLoginManager.getInstance().getRiskInfo());
        return headers;
    }

}
