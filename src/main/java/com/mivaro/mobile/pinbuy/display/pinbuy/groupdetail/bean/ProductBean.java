/*
 * Pairs a part number with a provider code to form one entry of the product list passed to the
 * price and subcode requests. The constructor sets both values.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean;

/**
 * ICPS 请求参数
 */

public class ProductBean {
    public String partNum;
    public String providerCode;

    public ProductBean(String partNum, String providerCode) {
        this.partNum = partNum;
        this.providerCode = providerCode;
    }

    public String getPartNum() {
        return partNum;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }
}
