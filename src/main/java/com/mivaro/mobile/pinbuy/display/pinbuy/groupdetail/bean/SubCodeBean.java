/*
 * Maps a JSONObject to a product code and its subcode.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean;

import org.json.JSONObject;

/**
 * 商品详情subCode bean
 */

public class SubCodeBean {
    public String productCode;
    public String subCode;

    /**
     * Unlike PriceBean, this reads keys without has() checks, so a missing key gives optString's
     * fallback value, not null.
     */
    public SubCodeBean(JSONObject jsonObject) {
        productCode = jsonObject.optString("productCode");
        subCode = jsonObject.optString("subCode");
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
