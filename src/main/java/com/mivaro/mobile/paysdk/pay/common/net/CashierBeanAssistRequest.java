/*
 * Turns a raw HTTP response from the cashier assist flow into a NetResponse for Volley.
 * parseNetworkResponse decodes the body with the charset from the response headers. It then looks
 * for the two session header markers before any JSON parsing. A match ends the assist SDK with a
 * timeout result and yields a NeedLogonError. Otherwise the body is parsed as JSON and wrapped,
 * and decoding or JSON failures come back as a ParseError.
 */
package com.mivaro.mobile.paysdk.pay.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.FormPostRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台Assist请求
 *
 */
public class CashierBeanAssistRequest extends FormPostRequest {
    /**
     * Called from parseNetworkResponse when a session header is seen; the assist SDK is closed
     * with the timeout result, not a need-logon one.
     */
    @Override
    protected void exitSDK() {
        SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.TIMEOUT);
    }

    /**
     * The constructors only hand their arguments to FormPostRequest, whether the body is a string,
     * a map, name-value pairs or nothing.
     */
    public CashierBeanAssistRequest(int method, String url, String param, Response.Listener<NetResponse> listener,
            Response.ErrorListener errorListener) {
        super(method, url, param, listener, errorListener);
    }

    public CashierBeanAssistRequest(int method, String url, Map<String, String> data, Response.Listener<NetResponse> listener,
            Response.ErrorListener errorListener) {
        super(method, url, data, listener, errorListener);
    }

    public CashierBeanAssistRequest(String url, Response.Listener<NetResponse> listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public CashierBeanAssistRequest(String url, List<NameValuePair> nameValuePair,
            Response.Listener<NetResponse> listener, Response.ErrorListener errorListener) {
        super(url, nameValuePair, listener, errorListener);
    }

    @Override
    protected Response<NetResponse> parseNetworkResponse(NetworkResponse response) {
        Response<NetResponse> mNetResponse;
        try {
            String jsonStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LogUtil.log("volley network result", jsonStr);

            // 未登录或会话超时时服务端返回此响应头
            Map<String, String> headerMap = response.headers;
            // Header names are matched with equals, so the match is exact and case-sensitive; the
            // first matching key ends parsing before the body is read as JSON.
            for (Iterator<String> ir = headerMap.keySet().iterator(); ir.hasNext(); ) {
                String key = ir.next();
                if (key.equals("passport.login.flag") || key.equals("sdk.session.timeout")) {
                    // With no cashier bean listener set, a session header is ignored and parsing
                    // carries on as normal.
                    if (getCashierBeanListener() != null) {
                        NetResponse netResponse = new NetResponse();
                        netResponse.setCode("5015");
                        netResponse.setMessage("支付收银台会话失效>>" + jsonStr);
                        LogUtil.log("请求会话失效 passport need login");
                        StatisticsUtil.recordDetail("请求会话失效",key,headerMap.get(key)+"",jsonStr);
                        exitSDK();
                        return Response.error(new NeedLogonError());
                    }
                }
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Only a responseData key holding an explicit JSON null lands here, so
            // {"responseData":null} succeeds with a null result; a body without the key is fully
            // parsed.
            if(jsonObject.has("responseData") && jsonObject.isNull("responseData")){
                NetResponse netResponse = new NetResponse();
                netResponse.setCode("5016");
                netResponse.setMessage("服务器返回responseData为null");
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }


            mNetResponse = Response.success(
                    new NetResponse(jsonObject),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset named in the headers is delivered to the error listener as a
            // ParseError.
            mNetResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            // A body that is not a JSON object fails in the JSONObject constructor and is reported
            // the same way.
            mNetResponse = Response.error(new ParseError(je));
        }
        return mNetResponse;
    }

}
