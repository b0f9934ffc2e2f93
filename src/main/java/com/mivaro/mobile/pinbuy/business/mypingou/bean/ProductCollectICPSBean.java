/*
 * Builds a price snapshot of a product from a JSON object. The snapshot holds the pinbuy price and
 * action id, the price, the commodity code, snPrice, bizCode and sale status. The constructor
 * copies only the keys that are present, so any missing key leaves its field null. Only three
 * fields have a getter and setter; the rest are read through their public fields.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import org.json.JSONObject;

/**
 * 商品详情icps实体类
 */
public class ProductCollectICPSBean {
    public String pgPrice;//拼购价格(可能没有此字段)
    public String pgActionId;//拼购Id(可能没有此字段)
    public String price;//价格(有可能没有此字段)
    public String cmmdtyCode;//商品Id
    public String snPrice;
    public String bizCode;
    public String saleStatus;//商品状态

    /**
     * Each has() guard matters because optString returns "" for a missing key. With the guard,
     * callers can tell an absent field (null) apart from an empty one. productObject must not be
     * null, since has() is called on it directly.
     */
    public ProductCollectICPSBean(JSONObject productObject) {
        if (productObject.has("pgPrice")) {
            pgPrice = productObject.optString("pgPrice");
        }
        if (productObject.has("pgActionId")) {
            pgActionId = productObject.optString("pgActionId");
        }
        if (productObject.has("price")) {
            price = productObject.optString("price");
        }
        if (productObject.has("cmmdtyCode")) {
            cmmdtyCode = productObject.optString("cmmdtyCode");
        }
        if (productObject.has("snPrice")){
            snPrice = productObject.optString("snPrice");
        }
        if (productObject.has("bizCode")) {
            bizCode = productObject.optString("bizCode");
        }
        if (productObject.has("saleStatus")){
            saleStatus=productObject.optString("saleStatus");
        }
    }

    /**
     * Returns null when the source JSON had no pgPrice key.
     */
    public String getPgPrice() {
        return pgPrice;
    }

    public void setPgPrice(String pgPrice) {
        this.pgPrice = pgPrice;
    }

    public String getPgActionId() {
        return pgActionId;
    }

    public void setPgActionId(String pgActionId) {
        this.pgActionId = pgActionId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
