/*
 * Renames the parent's exchange type, content, time and URL for refund display.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 退换货信息
 */
public class RefundModel extends ExChangedInfo {

    public RefundModel(JSONObject json) {
        super(json);
    }

    public String getType() {
        return getExchangedType();
    }

    public String getTitle() {
        return getExchangedContent();
    }

    public String getTime() {
        return getExchangedTime();
    }

    public String getUrl() {
        return getExchangedUrl();
    }
}
