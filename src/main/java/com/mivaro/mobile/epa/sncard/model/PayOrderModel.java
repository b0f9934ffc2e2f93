/*
 * Parses a payment order response. Beyond the base response code and message, it keeps the scan
 * order number, store code and name, pay amount and pay time as strings, each empty when missing
 * or null. CardHelper.openPayResult reads all five values to build the result page address.
 */
package com.mivaro.mobile.epa.sncard.model;

import com.mivaro.mobile.epa.sncard.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderModel extends BaseModel2 {

    private String scanOrderNo;
    private String storeCode;
    private String storeName;
    private String payAmount;
    private String payTime;

    public PayOrderModel(JSONObject obj) {
        super(obj);
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        super.parseJson(json);
        scanOrderNo = JsonUtil.optString(json, "scanOrderNo");
        storeCode = JsonUtil.optString(json, "storeCode");
        storeName = JsonUtil.optString(json, "storeName");
        payAmount = JsonUtil.optString(json, "payAmount");
        payTime = JsonUtil.optString(json, "payTime");
    }

    public String getScanOrderNo() {
        return scanOrderNo;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

}
