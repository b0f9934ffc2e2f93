/*
 * Holds one product's entry inside a shipping box: its part number, supplier code, image address
 * and its quantity in that box.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

/**
 * 箱内商品信息
 */

public class LogisticsBoxDetailInfo {

    private String partNumber;//商品编码
    private String supplierCode;
    private String productImgUrl;
    /**
     * The quantity stays a string, so callers parse it before doing arithmetic.
     */
    private String itemQtyInThisBox;//此箱内商品数量

    /**
     * There is no null check, so json must be non-null. Missing keys become empty strings through
     * optString.
     */
    public LogisticsBoxDetailInfo(JSONObject json){
        partNumber = json.optString("partNumber");
        supplierCode = json.optString("supplierCode");
        productImgUrl = json.optString("productImgUrl");
        itemQtyInThisBox = json.optString("itemQtyInThisBox");
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getItemQtyInThisBox() {
        return itemQtyInThisBox;
    }
}
