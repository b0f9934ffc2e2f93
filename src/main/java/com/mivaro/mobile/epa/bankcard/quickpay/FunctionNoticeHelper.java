/*
 * Loads the notice for a named function and passes it to a registered listener as a
 * NoticeResponse. setListener must be called before the reply arrives, because noticeListener
 * drops replies while listener is null. fetchFunctionNotice sends plain, unencrypted query
 * parameters to the preview endpoint through a BankCardRequest. This helper is the request's error
 * listener.
 */
package com.mivaro.mobile.epa.bankcard.quickpay;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataListener;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.bankcard.model.NoticeResponse;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能通知
 */
public class FunctionNoticeHelper extends NetDataHelper {

    private NetDataListener<NoticeResponse> listener;
    /**
     * Forwards only when both the response and the listener are non-null. The response code is not
     * checked, so NoticeResponse is built from whatever result the server returned.
     */
    private Response.Listener<NetworkBean> noticeListener = new Response.Listener<NetworkBean>() {
        @Override
        public void onResponse(NetworkBean response) {
            if (null != response && null != listener) {
                LogUtils.d("BCNoticeNetHelper", "mNotice" + response.getResult());
                NoticeResponse noticeResponse = new NoticeResponse(response.getResult());
                listener.onUpdate(noticeResponse);
            }
        }
    };

    public void setListener(NetDataListener<NoticeResponse> listener) {
        this.listener = listener;
    }

    /**
     * 获取功能提示
     */
    public void fetchFunctionNotice(String function) {
        List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();

        // If building a pair throws, the exception is logged. The request still goes out, carrying
        // only the pairs added before the failure.
        try {
            paramList.add(new BasicNameValuePair("service", "getFunctionNotice"));
            paramList.add(new BasicNameValuePair("plateformType", "02"));
            paramList.add(new BasicNameValuePair("version", DeviceInfoUtil
                    .getVerName(EpaKitsApplication.getInstance())));
            paramList.add(new BasicNameValuePair("function", function));
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        // The base comes from Environment_Config's ftisUrl, not from FtisUrls.tradeFtisUrl, which
        // the other services here use.
        StringBuffer urlSpec = new StringBuffer(Environment_Config.getInstance().ftisUrl + "preview/");
        urlSpec.append("getFunctionNotice.do?");
        String paramtes = URLEncodedUtils.format(paramList, "UTF-8");
        String url = urlSpec + paramtes;
        // Uses the GET shorthand constructor and passes this helper as the error listener.
        BankCardRequest request = new BankCardRequest(url, noticeListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(
                request, this);

    }

    /**
     * Network errors end here, and the NetDataListener is not called for them.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
