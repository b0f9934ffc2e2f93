/*
 * Read-only holder for the image, order and commodity strings of one detail entry, copied once
 * from a JSON object with a getter for each; missing keys become empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class OrderXiaodianDetailModel {

    private String imageUrl, orderType, orderId, cmmdtyCode;

    public OrderXiaodianDetailModel(JSONObject xiaodianDetailObject) {
        this.imageUrl = xiaodianDetailObject.optString("imageUrl");
        this.orderType = xiaodianDetailObject.optString("orderType");
        this.orderId = xiaodianDetailObject.optString("orderId");
        this.cmmdtyCode = xiaodianDetailObject.optString("cmmdtyCode");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }
}
