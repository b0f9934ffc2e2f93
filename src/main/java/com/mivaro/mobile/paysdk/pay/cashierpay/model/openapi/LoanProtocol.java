/*
 * Holds a single loan protocol URL, stored as given without checks.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 借款协议
 */
public class LoanProtocol {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
