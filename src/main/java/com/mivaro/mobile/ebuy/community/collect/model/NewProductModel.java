/*
 * A serializable product entry for newly listed shop items. It is built either empty, for setters,
 * or from a JSON object with four string keys.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 店铺上新的商品
 */
public class NewProductModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productCode;
    private String productName;
    private String price;
    private String imgUrl;

    public NewProductModel() {
    }

    public NewProductModel(JSONObject json) {
        // A null object leaves every field null.
        if (json == null) {
            return;
        }
        // optString gives an empty string for a missing key, so a JSON-built instance has non-null
        // fields even when keys are absent. Price stays text and is never parsed as a number here.
        productCode = json.optString("productCode");
        productName = json.optString("productName");
        price = json.optString("price");
        imgUrl = json.optString("imgUrl");
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
