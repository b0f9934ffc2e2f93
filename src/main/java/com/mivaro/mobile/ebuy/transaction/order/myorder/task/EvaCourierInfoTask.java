/*
 * Fetches the after-sales courier for an order and whether that courier has been reviewed. Unlike
 * the CartBaseTask classes here, it extends a different base task, takes no constructor arguments
 * and does no module reporting. setParams stores the two order ids that getRequestBody reads.
 * onNetResponse returns a three-string array on success and a -1 result otherwise, and network
 * errors give the same -1 result.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看售后派单员信息
 *
 */
public class EvaCourierInfoTask extends SuningJsonTask {
    private String orderId;
    private String omsOrderId;

    public void setParams(String orderId, String omsOrderId) {
        this.omsOrderId = omsOrderId;
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getcourier_Info.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // An empty id is left out of the request. An unset id (null) does not equal "", so it is
        // still added.
        if(!"".equals(orderId)){
            params.add(new BasicNameValuePair("orderId", orderId));
        }
        if(!"".equals(omsOrderId)){
            params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        }

        params.add(new BasicNameValuePair("courierFlag", "1"));
        params.add(new BasicNameValuePair("callback", ""));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // A missing returnCode defaults to "-1", so only an explicit "1" together with a non-empty
        // courierId succeeds.
        String returnCode = jsonObject.optString("returnCode", "-1");
        String courierReviewFlag = jsonObject.optString("courierReviewFlag");
        if ("1".equals(returnCode)) {
            JSONObject courier = jsonObject.optJSONObject("courier");
            String courierId = "";
            String headerIconUrl = "";
            if (courier != null) {
                courierId = courier.optString("courierId");
                headerIconUrl = courier.optString("headerIconUrl");
            }
            if (!"".equals(courierId)) {
                //1表示已评价
                String curierFlag = "1".equals(courierReviewFlag) ? "true" : "";
                String[] infos = {courierId, headerIconUrl, curierFlag};
                return new BasicNetResult(true, infos);
            } else {
                return new BasicNetResult(-1, "");
            }
        }
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }
}
