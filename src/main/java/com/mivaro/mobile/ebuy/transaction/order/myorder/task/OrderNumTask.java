/*
 * Requests the order counts by status and returns them in a map. The request has fixed storeId and
 * catalogId values and no per-call state, so one instance needs no setup. Parsing reads three
 * counters and never fails, while network errors produce a result carrying the error type.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类功能描述：查询订单数量
 */
public class OrderNumTask extends SuningJsonTask {


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/queryOrderCount.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        int waitPayCount, waitReceiveCount, ordersInReturnCounts;
        // Each missing or non-numeric counter defaults to 0. For example, a reply with only
        // waitPayCount 2 gives a map of 2, 0 and 0.
        waitPayCount = json.optInt("waitPayCount", 0);
        waitReceiveCount = json.optInt("waitReceiveCount", 0);
        ordersInReturnCounts = json.optInt("ordersInReturnCounts", 0);

        Map<String, Integer> orderNumModel = new HashMap<>();
        orderNumModel.put("waitPayCount", waitPayCount);
        orderNumModel.put("waitReceiveCount", waitReceiveCount);
        orderNumModel.put("ordersInReturnCounts", ordersInReturnCounts);
        // The result is marked successful with code 1 whatever the reply holds, because no retCode
        // or errorCode is checked.
        BasicNetResult rs = new BasicNetResult(true, 1, orderNumModel);

        return rs;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, "");
    }


}
