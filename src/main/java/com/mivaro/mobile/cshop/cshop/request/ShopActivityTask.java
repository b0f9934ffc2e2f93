/*
 * Requests a shop's activity data. A caller sets the shop id and activity code with setParams, and
 * the base JSON task then reads getMethod, getUrl and getRequestBody to build the call. The reply
 * is routed to onNetResponse or onNetErrorResponse, and the JSON is logged and handed back whole
 * rather than parsed.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺活动界面数据请求类
 */
public class ShopActivityTask extends SuningJsonTask {
    private String shopId;
    private String activityCode;

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    /**
     * Call this before the request is built; otherwise getRequestBody builds both pairs with null
     * values.
     */
    public void setParams(String shopId, String activityCode) {
        this.shopId = shopId;
        this.activityCode = activityCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.SHOP_ACTIVITY_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("shopId", shopId));
        parameters.add(new BasicNameValuePair("activityCode", activityCode));
        return parameters;
    }

    /**
     * Any JSON object yields a successful result carrying the raw object, including one whose
     * content reports a server-side failure.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("SuningJsonTask", "onNetResponse: " + response);
        return new BasicNetResult(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every transport error maps to the same code -1000 with an empty message, so the error
        // details are dropped.
        return new BasicNetResult(-1000, "");
    }

}
