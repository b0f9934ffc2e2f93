/*
 * Sends the shop code, member code and behavior id to REAL_TIME_MARKET_EXECUTE_URL.
 * RealTimeMarketQueryTask creates and runs this task when its query reply carries flag "true",
 * passing the same three values and its listener. The reply is logged and returned unchanged as a
 * successful result, and network errors give code -1000 with an empty message.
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

public class RealTimeMarketExecuteTask extends SuningJsonTask {

    private String shopCode;
    private String memCode;
    private String behaviorId;

    /**
     * Argument order is shop, member, behavior. All three values are sent as given, nulls
     * included.
     */
    public void setParams(String shopCode, String memCode, String behaviorId) {
        this.shopCode = shopCode;
        this.memCode = memCode;
        this.behaviorId = behaviorId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.REAL_TIME_MARKET_EXECUTE_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The three pairs are always present, in this order.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopCode", this.shopCode));
        params.add(new BasicNameValuePair("memCode", this.memCode));
        params.add(new BasicNameValuePair("behaviorId", this.behaviorId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("RealTimeMarketExecuteTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1000, "");
    }
}
