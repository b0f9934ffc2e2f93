/*
 * Holds one carriage-tracking entry read from a JSON object: content, time, picture address and
 * state. All are strings, and missing keys read as empty.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class ExChangedInfo {

    private String exchangedContent;//承运信息
    private String exchangedTime;//承运时间
    private String exchangedUrl;//承运信息图片地址
    private String exchangedType;//承运信息状态

    /**
     * Each field is read once; no getter reformats the time or checks the address. A null argument
     * throws at the first read.
     */
    public ExChangedInfo(JSONObject exChangedInfo) {
        exchangedContent = exChangedInfo.optString("exchangedContent");
        exchangedTime = exChangedInfo.optString("exchangedTime");
        exchangedUrl = exChangedInfo.optString("exchangedUrl");
        exchangedType = exChangedInfo.optString("exchangedType");
    }

    public String getExchangedContent() {
        return exchangedContent;
    }

    public String getExchangedTime() {
        return exchangedTime;
    }

    public String getExchangedUrl() {
        return exchangedUrl;
    }

    public String getExchangedType() {
        return exchangedType;
    }
}
