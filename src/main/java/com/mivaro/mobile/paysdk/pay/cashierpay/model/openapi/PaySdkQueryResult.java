package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import org.json.JSONObject;

/**
 * 对外查询结果，保留服务端原始数据
 */
public class PaySdkQueryResult {

    private JSONObject queryOrigData;

    public JSONObject getQueryOrigData() {
        return queryOrigData;
    }

    public void setQueryOrigData(JSONObject queryOrigData) {
        this.queryOrigData = queryOrigData;
    }
}
