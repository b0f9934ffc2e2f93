/*
 * Base for the cashier request helpers. A subclass maps an integer request type to a path, and
 * this class builds one JSON body from the caller's Bundle. It passes that body through
 * FormParamEncoder into form parameters and queues a POST to baseUrl() plus the path. Success goes
 * to the observer from getRequestObserver. Failure goes either to the built-in listener, which
 * shows a toast and reports through the same callback, or to a listener the caller supplies.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.AesCrypto;
import com.mivaro.mobile.paysdk.kernel.utils.FormParamEncoder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台各接口的公共报文：页面放进 Bundle 的参数，加上设备、风控和平台信息，加密后以 data 表单字段提交
 */
public abstract class SdkCashierNetHelper<T> extends SdkNetDataHelperBuilder<T> {

    /**
     * 请求类型对应的接口路径；不处理的类型为 null
     */
    protected abstract String pathOf(int type);

    /**
     * The path is appended with no separator, so with base B the URL is B followed directly by the
     * path, as in B + "payment/pay.do"; any slash must come from the base.
     */
    protected String baseUrl() {
        return PayConfig.getInstance().URL;
    }

    @Override
    public void sendNetRequest(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType) {
        String path = pathOf(type);
        // An unmapped type sends nothing and never calls the callback, so a caller waiting on it
        // gets no reply.
        if (path != null) {
            post(bundle, path, getRequestObserver(responseCallbackListener, classType), createErrorListener(responseCallbackListener));
        }
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener,
                                                Response.ErrorListener errorListener, Class<T> classType) {
        // Makes the same request as the BySn variant; only the returned URL is dropped.
        sendNetRequestWithErrorListenerBySn(bundle, type, responseCallbackListener, errorListener, classType);
    }

    /**
     * 返回请求的地址，出错时页面用它上报
     */
    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener,
                                                      Response.ErrorListener errorListener, Class<T> classType) {
        String path = pathOf(type);
        if (path == null) {
            return null;
        }
        // The caller's listener replaces the built-in one, so on this path failures show no toast
        // and reach the success callback only if the caller's listener passes them on.
        return post(bundle, path, getRequestObserver(responseCallbackListener, classType), errorListener);
    }

    private String post(Bundle bundle, String path, Response.Listener<NetResponse> listener, Response.ErrorListener errorListener) {
        String url = baseUrl() + path;
        Map<String, String> params = new HashMap<>();
        FormParamEncoder.putEncoded(params, FormParamEncoder.encode(buildBody(bundle)));
        // The request URL gets a trailing "?" while the returned url does not.
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, url + "?", params, listener, errorListener);
        RequestQueueManager.getInstance().addToRequestQueue(request, this);
        return url;
    }

    protected String buildBody(Bundle bundle) {
        JSONObject body = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Nested Bundles and null values are skipped, so they never reach the request
                // body.
                if (value instanceof Bundle || value == null) {
                    continue;
                }
                // Parcelable and Iterable values become JSON structures through fastjson; anything
                // else, such as strings, numbers and booleans, is put unchanged.
                body.put(key, value instanceof Parcelable || value instanceof Iterable ? JSON.toJSON(value) : value);
            }
        }
        // These five keys are put after the Bundle loop, so they overwrite any Bundle entry with
        // the same name.
        body.put("deviceInfo", deviceInfoNoImeiMap());
        body.put("riskCtlInfo", riskCtlInfoMap());
        body.put("platformType", "02");
        // A null Bundle is replaced by an empty one before calling platFormInfoMap.
        body.put("platformInfo", platFormInfoMap(bundle == null ? new Bundle() : bundle));
        // Called on every body build; nothing here caches the value.
        body.put("clientKey", AesCrypto.getRandomPass());
        // Logs the number of top-level keys, not a text length, which is at least 5; for example,
        // a Bundle with three ordinary keys logs 8.
        LogUtil.debug("devtag1", "cashier request param length:" + body.size());
        return body.toJSONString();
    }

    private Response.ErrorListener createErrorListener(final ResponseCallback<NetResponse> callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A NeedLogonError is only logged: no toast and no callback, so the caller hears
                // nothing for it.
                if (error instanceof NeedLogonError) {
                    LogUtil.info("NeedLogonError:" + error.getMessage());
                    return;
                }
                ToastUtil.showMessage(NetErrorHelper.getErrorMessage(error));
                // Other errors are shown as a toast first, then delivered through onUpdate in a
                // NetResponse with the error set.
                if (callBack != null) {
                    NetResponse netResponse = new NetResponse();
                    netResponse.setError(error);
                    callBack.onUpdate(netResponse);
                }
            }
        };
    }
}
