/*
 * Holds one product code and sub-code pair parsed from an entry of a sub-code response array.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.bean;

import org.json.JSONObject;

public class SubCodeBean  {

    /**
     * optString gives an empty string for a missing key, so unlike PriceBean these fields are not
     * left null after parsing.
     */
    public SubCodeBean(JSONObject obj) {
        productCode = obj.optString("productCode");
        subCode = obj.optString("subCode");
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

    public String productCode;
    public String subCode;

}
