/*
 * Sends a comma-free list of order item ids (as one string) to the review service and wraps the
 * whole reply in a WaitEvaluateProductList. setParams must run first to supply the item ids. The
 * request also carries client type, order version and an empty callback value. A returnCode of "0"
 * yields the parsed list. Anything else yields a failed result that carries returnMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProductList;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据订单编号查询订单下面的商品
 *
 */
public class GetReturnDiamondInfosTask extends CartBaseTask {


    private String omsOrderItemIds;


    public GetReturnDiamondInfosTask() {
        super(-1);
    }
    /**
     * The value is sent unchanged as the omsOrderItemIds parameter, so any joining of several ids
     * must be done by the caller.
     */
    public void setParams(String omsOrderItemIds) {

        this.omsOrderItemIds = omsOrderItemIds;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReturnDiamondInfos.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("omsOrderItemIds", omsOrderItemIds));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        // The callback parameter is always sent, and always with an empty value.
        params.add(new BasicNameValuePair("callback",""));
        return params;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String returnCode = json.optString("returnCode");
        String returnMsg = json.optString("returnMsg");
        // Unlike the other review-service tasks here, this endpoint signals success with "0". The
        // whole JSON object, not one field, is given to the model.
        if ("0".equals(returnCode)) {
            return new BasicNetResult(true, new WaitEvaluateProductList(json));
        } else {
            return new BasicNetResult(returnMsg);
        }
    }

}
