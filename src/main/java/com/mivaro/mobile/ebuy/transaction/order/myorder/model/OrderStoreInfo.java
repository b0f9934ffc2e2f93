/*
 * Reads five store strings from JSON; each missing key gives "" through optString.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 门店信息：门店名称、门店简称、地址、电话和营业时间
 */
public class OrderStoreInfo {
    private String storeName;
    private String storeInfoName;
    private String storeAddr;
    private String storeTel;
    private String storeHours;

    /**
     * json must not be null; the first optString call would throw a NullPointerException.
     */
    public OrderStoreInfo(JSONObject json) {
        storeName = json.optString("storeName");
        storeInfoName = json.optString("storeInfoName");
        storeAddr = json.optString("storeAddr");
        storeTel = json.optString("storeTel");
        storeHours = json.optString("storeHours");
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreInfoName() {
        return storeInfoName;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStoreHours() {
        return storeHours;
    }
}
