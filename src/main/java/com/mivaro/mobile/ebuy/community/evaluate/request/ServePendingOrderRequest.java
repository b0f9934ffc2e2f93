/*
 * Loads the pending service-review data for one order and wraps the reply in a
 * WaitEvaServeEvaListInfo. The order is identified either by a pending-order id or by an order id
 * plus a type, all set through setParams before sending. parseResponse reports unexpected codes to
 * statistics and maps the return codes to three kinds of result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaListInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServePendingOrderRequest extends TrackedEvaluateRequest {
    private String omsOrderId;
    private String orderType;
    private String pendingOrderId;

    @Override
    public int getMethodType() {
        return 1;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        BasicNetResult netResult;
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        // Codes "1", "200210013" and "2" end the timing as a successful call; any other code is
        // reported as "review-fwfb-20035".
        if (!TextUtils.equals("1", returnCode) && !TextUtils.equals("200210013", returnCode) && !TextUtils.equals("2", returnCode)) {
            reportError("review-fwfb-20035", buildErrorCode(returnCode, returnMsg));
        } else {
            trackEnd();
        }
        if ("1".equals(returnCode)) {
            WaitEvaServeEvaListInfo serveEvaListInfo = new WaitEvaServeEvaListInfo(response);
            // A "1" reply with no pending store persons becomes a plain failed result.
            if (serveEvaListInfo.getPendingSotrePersons().size() > 0) {
                netResult = new BasicNetResult(true, serveEvaListInfo);
            } else {
                netResult = new BasicNetResult(false);
            }
        } else if ("2".equals(returnCode)) {
            // Code "2" passes the server message on under result code 275. Every other code,
            // "200210013" included, becomes -1 with the message.
            netResult = new BasicNetResult(275, returnMsg);
        } else {
            netResult = new BasicNetResult(-1, returnMsg);
        }
        return netResult;
    }

    public void setParams(String omsOrderId, String orderType, String pendingOrderId) {
        this.omsOrderId = omsOrderId;
        this.orderType = orderType;
        this.pendingOrderId = pendingOrderId;
    }

    @Override
    public String getApiPath() {
        return SuningUrl.REVIEW_SUNING_COM + "mobileService/getSinglePendServiceOrder.do";
    }

    @Override
    public List<NameValuePair> buildParams() {
        List<NameValuePair> params = new ArrayList<>();
        // A non-empty pendingOrderId wins: only allPenderorderId is sent, and omsOrderId and type
        // are left out. When pendingOrderId is null or "", the other two are sent even if they are
        // null.
        if (!TextUtils.isEmpty(pendingOrderId)) {
            params.add(new BasicNameValuePair("allPenderorderId", pendingOrderId));
        } else {
            params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
            params.add(new BasicNameValuePair("type", orderType));
        }
        return params;
    }

    @Override
    protected String getStatisticsPageName() {
        return "appfwfb_servicedetail";
    }

    @Override
    protected String getTagName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity";
    }
}
