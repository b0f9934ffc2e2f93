/*
 * Gives other names to three DeliveryDetailModel getters: product code, image URL and quantity.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

/**
 * 包裹中的商品
 */
public class ConfirmProductModel extends DeliveryDetailModel {

    public ConfirmProductModel(JSONObject json) {
        super(json);
    }

    public String getProductCode() {
        return getPartNumber();
    }

    public String getImageUrl() {
        return getProductImgUrl();
    }

    public String getQuantity() {
        return getQty();
    }
}
