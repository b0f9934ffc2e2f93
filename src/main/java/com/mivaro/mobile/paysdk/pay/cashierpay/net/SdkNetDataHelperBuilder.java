/*
 * Base class for the cashier request helpers. It declares the three entry points every subclass
 * implements and provides shared pieces for building JSON bodies by hand. The append helpers write
 * comma-prefixed fragments, so the StringBuilder must already hold the opening brace and at least
 * one field, and the closing brace must not yet be written. getRequestObserver turns a Volley
 * response into one callback carrying a body parsed by fastjson.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.EpaUtil;
import com.mivaro.mobile.paysdk.kernel.utils.JsonParamBuilder;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.BaseNetHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

import java.util.UUID;

/**
 * 收银台组报文帮助类
 */
public abstract class SdkNetDataHelperBuilder<T> extends BaseNetHelper {
    public abstract void sendNetRequest(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener, Class<T> classType);

    /**
     * Adds nothing unless the Bundle holds "ifaaMessage"; otherwise it appends four fields.
     * ifaaOutBizNo is a new random UUID on each call, so a repeated request carries a different
     * value.
     */
    protected void executeIfaaPayParam(Bundle bundle, StringBuilder sb) {
        //IFAA认证标识
        if (bundle.getString("ifaaMessage") != null) {
            sb.append(",").append(JsonParamBuilder.build(bundle.getString("ifaaMessage"), "ifaaMessage")).append(",")
                    .append(JsonParamBuilder.build(EpaUtil.getIfaaDeviceId(1), "ifaaDeviceId")).append(",")
                    .append(JsonParamBuilder.build(UUID.randomUUID().toString(), "ifaaOutBizNo")).append(",")
                    .append(JsonParamBuilder.build(KernelConfig.protocolVersion, "ifaaVersion"));
        }
    }


    /**
     * Reads three boolean preferences, each defaulting to false, and adds the matching guide flag
     * "1" only when its preference is true. singleClickPayLaterCount is always added, and is 0
     * when the preference is unset.
     */
    protected void addLocalLeadSwitch(StringBuilder sb) {
        //指纹支付引导
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fingerPaySwitch", false)) {
            sb.append(",").append(JsonParamBuilder.build("1", "fingerprintGuide"));
        }
        //闪付引导
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "flashingPaySwitch", false)) {
            sb.append(",").append(JsonParamBuilder.build("1", "jotpayGuide"));
        }
        //极速支付引导
        if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch", false)) {
            sb.append(",").append(JsonParamBuilder.build("1", "singleclickpayGuide"));
        }
        sb.append(",").append(JsonParamBuilder.build(SdkPreferenceUtil.getInt(CashierApplication.getInstance(), "fastPayNoAskCount", 0), "singleClickPayLaterCount"));
    }

    public abstract void sendNetRequestWithErrorListener(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener,
                                                         Response.ErrorListener errorListener, Class<T> classType);

    /**
     * The loan and open-API helpers shown here return null from this without sending anything.
     */
    public abstract String sendNetRequestWithErrorListenerBySn(Bundle bundle, int type, ResponseCallback<NetResponse> responseCallbackListener,
                                                               Response.ErrorListener errorListener, Class<T> classType);

    /**
     * At most one callback per response. A null response gives onUpdate(null), and a null body
     * gives no callback. A body that fastjson cannot parse into mClass also gives onUpdate(null);
     * otherwise the response is passed on with setParsedBody filled in.
     */
    protected Response.Listener<NetResponse> getRequestObserver(final ResponseCallback<NetResponse> callbackListener, final Class<T> mClass) {
        return new Response.Listener<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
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
}
