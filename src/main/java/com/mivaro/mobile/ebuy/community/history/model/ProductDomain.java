/*
 * A mutable pair of a product code and a provider code. PriceLoader creates one with the empty
 * constructor and setters and passes it to QueryPriceTask in a one-item list.
 */
package com.mivaro.mobile.ebuy.community.history.model;

/**
 * 商品
 *
 */
public class ProductDomain {

    private String proCode;
    private String providerCode;

    public ProductDomain() {
    }

    public ProductDomain(String proCode, String providerCode) {
        this.proCode = proCode;
        this.providerCode = providerCode;
    }

    public String getProCode() {
        return proCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

}
