/*
 * Fetches courier information for an order and courier id pair. setParams supplies both ids, and
 * getRequestBody sends them as orderId and courierId. onNetResponse builds a
 * CourierInfoReturnModel only when the response's code field is "0". Network failures become a
 * result carrying the error type and an empty message, so the caller gets a result object on every
 * path.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 快递员信息
 */
public class CourierInfoTask extends SuningJsonTask {
    private String mOrderId;
    private String mCourierId;

    public void setParams(String orderId, String courierId) {
        this.mOrderId = orderId;
        this.mCourierId = courierId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.API_M_SUNING_COM + "wapdata/private/courier/getcourierinfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("courierId", mCourierId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result;
        // code is compared as a string; a missing code reads as "" and, like any value other than
        // "0", gives a failed result with no data.
        if ("0".equals(json.optString("code"))) {
            CourierInfoReturnModel courierInfoReturnModel = new CourierInfoReturnModel(json);
            result = new BasicNetResult(true, 1, courierInfoReturnModel);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error type is passed on so the caller can tell kinds of network failure apart; the
        // message is left empty.
        return new BasicNetResult(error.errorType, "");
    }
}
