/*
 * Product item model that exposes the parent's item id and image URL under different getter names.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 电子发票商品
 */
public class InvoiceProductModel extends OrderProductItemModel {

    public InvoiceProductModel(JSONObject json) {
        super(json);
    }

    public String getOrderItemId() {
        return getOmsItemId();
    }

    public String getImageUrl() {
        return getProductImgUrl();
    }
}
