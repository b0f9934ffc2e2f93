/*
 * Subclasses the wallet network library's bean request under the unfreeze package without changing
 * its behaviour; the constructor only forwards the URL and both listeners to the parent.
 */
package com.mivaro.accountunfreeze.model;

import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

/**
 * 解冻接口的 GET 请求, 报文解析同钱包网络库
 */
public class NetworkBeanRequest extends com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest {

    public NetworkBeanRequest(String url, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
