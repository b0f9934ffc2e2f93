/*
 * Sends a shop code and a member code to SHOP_MEMBER_URL as two name-value pairs, and setParams
 * must be called before the body is built. The reply is logged under a generic tag and returned
 * unchanged as a successful result. A network error becomes code -1000 carrying the error's
 * toString() text.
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

public class ShopMemberTask extends SuningJsonTask {
    private String shopCode;
    private String memCode;

    /**
     * Both values are sent as given, with no null or empty check.
     */
    public void setParams(String shopCode, String memCode) {
        this.shopCode = shopCode;
        this.memCode = memCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.SHOP_MEMBER_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("shopCode", this.shopCode));
        params.add(new BasicNameValuePair("memCode", this.memCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        JSONObject result = (JSONObject) json;
        return parseResponse(result);
    }

    public SuningNetResult parseResponse(JSONObject result) {
        SuningLog.i("SuningJsonTask", "onNetResponse: " + result);
        return new BasicNetResult(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        // error must be non-null, because toString() is called on it.
        return new BasicNetResult(-1000, "" + error.toString());
    }
}
