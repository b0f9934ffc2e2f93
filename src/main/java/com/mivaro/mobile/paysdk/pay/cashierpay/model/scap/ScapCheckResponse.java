/*
 * Holds the certSmsSessionId string from the certificate check reply, stored and returned
 * unchanged by its getter and setter.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.scap;

/**
 * 证书校验返回信息
 */
public class ScapCheckResponse {

    private String certSmsSessionId;

    public String getCertSmsSessionId() {
        return certSmsSessionId;
    }

    public void setCertSmsSessionId(String certSmsSessionId) {
        this.certSmsSessionId = certSmsSessionId;
    }
}
