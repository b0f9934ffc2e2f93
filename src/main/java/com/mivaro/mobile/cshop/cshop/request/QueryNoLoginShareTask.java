/*
 * Sends one shop id to QUERY_NO_LOGIN_SHARE_URL as a single name-value pair, and setShopId must be
 * called before the body is built. The JSON reply is logged and wrapped unchanged in a successful
 * result. A network error is logged and reported as code -1000 with an empty message.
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

public class QueryNoLoginShareTask extends SuningJsonTask {

    private String shopId;   //分享的门店ID

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.QUERY_NO_LOGIN_SHARE_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The pair is added even when shopId is null, since the value is not checked.
        params.add(new BasicNameValuePair("shopId", shopId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("QueryNoLoginShareTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.i("QueryNoLoginShareTask", "onNetErrorResponse: " + error);
        return new BasicNetResult(-1000, "");
    }
}
