/*
 * Sends a cancel-or-delete request for one group-buy order to orderCancelOrDel.do and reports
 * success only when the reply's code is "1". setParams must be called before the request body is
 * built, or the three parameters are sent as null values.
 */
package com.mivaro.mobile.pinbuy.business.home.task;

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
 * @获取删除或者取消订单
 */
public class CancelOrDelOrderTask extends SuningJsonTask {
    private String b2cOrderId;
    private String groupId;
    private String actionFalg;

    public void setParams(String b2cOrderId, String groupId, String actionFalg) {
        this.b2cOrderId = b2cOrderId;
        this.groupId = groupId;
        this.actionFalg = actionFalg;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/myorder/private/orderCancelOrDel.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The key "actionFalg" is sent exactly as spelled here.
        params.add(new BasicNameValuePair("b2cOrderId", b2cOrderId));
        params.add(new BasicNameValuePair("groupId", groupId));
        params.add(new BasicNameValuePair("actionFalg", actionFalg));


        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningNetResult result;
        String code = jsonObject.optString("code");
        // On success the whole JSON object is the result data. On failure the data is the code
        // string, which optString returns as "" when the key is missing.
        if ("1".equals(code)) {
            result = new BasicNetResult(true, jsonObject);
        } else {
            result = new BasicNetResult(false, code);
        }
        return result;

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult result;
        // Network failures return an empty message, so callers cannot tell them from a reply that
        // had no code.
        result = new BasicNetResult(false, "");
        return result;
    }


}
