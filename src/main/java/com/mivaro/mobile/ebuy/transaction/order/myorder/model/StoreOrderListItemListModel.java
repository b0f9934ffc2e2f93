/*
 * Holds one product line of an order: item id, part number, name, quantity, price and image URL.
 * It also carries the omsOrderId of the order it belongs to, which the caller supplies rather than
 * the JSON.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 苏宁小店订单(小店:直营小店订单/便利店订单/苏鲜生订单)订单列表 itemList 模型
 */

public class StoreOrderListItemListModel {
    private String omsOrderId;
    private String omsItemId;
    private String partNumber;
    private String productName;
    /**
     * Quantity and price stay strings, for example "2" and "9.90". Callers must parse them before
     * doing arithmetic.
     */
    private String qty;
    private String price;
    private String productImgUrl;

    /**
     * A null jsonObject is accepted. omsOrderId is still set, but every product field stays null,
     * whereas a missing key gives an empty string. StoreOrderListVendorListlModel relies on this
     * when an itemList element is not an object.
     */
    public StoreOrderListItemListModel(JSONObject jsonObject, String omsOrderId) {
        this.omsOrderId = omsOrderId;
        if (null != jsonObject) {
            this.omsItemId = jsonObject.optString("omsItemId");
            this.partNumber = jsonObject.optString("partNumber");
            this.productName = jsonObject.optString("productName");
            this.qty = jsonObject.optString("qty");
            this.price = jsonObject.optString("price");
            this.productImgUrl = jsonObject.optString("productImgUrl");
        }

    }

    public String getOmsItemId() {
        return omsItemId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }
}
