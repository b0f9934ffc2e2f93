/*
 * Builds the request that fetches a shop's membership-level rules: setShopCode must be called
 * before the task runs, because getRequestBody sends the stored code as the single "shopCode"
 * parameter. A successful response is wrapped whole as a JSONObject for the caller to parse. Any
 * network error becomes the same fixed failure result.
 */
package com.mivaro.mobile.cshop.cshop.request;

import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询店铺的会员等级规则，店铺编码放在请求参数中
 */
public class QueryMemRuleTask extends SuningJsonTask {

    private String shopCode;

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ConstantValues.QUERY_MEM_RULE_URL;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // If setShopCode was never called, the parameter goes out with a null value.
        params.add(new BasicNameValuePair("shopCode", shopCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The response object is cast to JSONObject and passed on unparsed; callers do their own
        // field extraction.
        return new BasicNetResult(true, (JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are dropped; every failure yields code -1000 with an empty message, so
        // callers cannot tell failures apart.
        return new BasicNetResult(-1000, "");
    }
}
