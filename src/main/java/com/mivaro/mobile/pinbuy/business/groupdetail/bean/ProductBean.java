/*
 * Pairs a product part number with its provider code; the price tasks read both public fields
 * directly when they build their comma-joined product and shop code lists.
 */
package com.mivaro.mobile.pinbuy.business.groupdetail.bean;

public class ProductBean {
    public ProductBean(String partNum ,String providerCode)
    {
        this.partNum = partNum;
        this.providerCode = providerCode ;
    }

     public String partNum;

     public String providerCode;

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
