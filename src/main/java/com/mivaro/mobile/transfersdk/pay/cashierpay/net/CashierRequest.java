/*
 * Sends the transfer cashier's first request through the shared SdkCashierNetHelper, with this
 * subclass supplying the request path for type 0.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.utils.net.ResponseCallback;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.NetResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkCashierNetHelper;

/**
 * 转账收银台前置请求
 */
public class CashierRequest<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        // Type 0 maps to transfer/showCashier.do; any other type yields null.
        return type == 0 ? "transfer/showCashier.do" : null;
    }

    /**
     * @return 请求地址，出错时用于上报
     */
    public String request(Bundle bundle, ResponseCallback<NetResponse> callback, Response.ErrorListener errorListener, Class<T> classType) {
        // Always sends as type 0, the one type pathOf maps to a path, and passes back the URL
        // string the helper returns.
        return sendNetRequestWithErrorListenerBySn(bundle, 0, callback, errorListener, classType);
    }
}
