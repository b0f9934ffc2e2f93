package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.Response;

/**
 * 发起请求的业务类的基类: 自身作为请求的错误监听, 也作为请求的 tag
 */
public abstract class NetDataHelper implements Response.ErrorListener {

    /**
     * 取消以本对象为 tag 的未完成请求
     */
    public void cancelPendingRequests() {
        VolleyRequestController.getInstance().cancelPendingRequests(this);
    }
}
