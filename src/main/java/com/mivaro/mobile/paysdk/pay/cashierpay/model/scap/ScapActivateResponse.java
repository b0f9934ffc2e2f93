/*
 * Holds the single signCertPem string from the certificate activation reply, with a plain getter
 * and setter and no parsing.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.scap;

/**
 * 证书激活返回信息
 */
public class ScapActivateResponse {

    private String signCertPem;

    public String getSignCertPem() {
        return signCertPem;
    }

    public void setSignCertPem(String signCertPem) {
        this.signCertPem = signCertPem;
    }
}
