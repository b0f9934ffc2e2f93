/*
 * Requests shopping-welfare data for a shop and a member. setParams stores the shop code, member
 * code and welfare types, and getRequestBody turns them into three name-value pairs for the fixed
 * welfare URL. parseResponse logs the reply and returns it unparsed as a successful result.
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
 * 购物福利界面数据请求类
 */
public class ShopWelfareTask extends SuningJsonTask {
    private String shopCode;
    private String memCode;
    private String welTypes;

    @Override
    public SuningNetResult onNetResponse(Object responseObject) {
        return parseResponse((JSONObject) responseObject);
    }

    /**
     * Call this before the task runs; values are stored as given, so an unset field reaches
     * getRequestBody as null.
     */
    public void setParams(String shopCode, String memCode, String welTypes) {
        this.shopCode = shopCode;
        this.memCode = memCode;
        this.welTypes = welTypes;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.SHOP_WELFARE_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("shopCode", shopCode));
        parameters.add(new BasicNameValuePair("memCode", memCode));
        parameters.add(new BasicNameValuePair("welTypes", welTypes));
        return parameters;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("SuningJsonTask", "onNetResponse: " + response);
        return new BasicNetResult(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Every network failure collapses to code -1000 with an empty message, so callers cannot
        // tell error kinds apart from this result.
        return new BasicNetResult(-1000, "");
    }

}
