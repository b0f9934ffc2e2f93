package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 借款协议
 */
public class LoanProtocol {

    private String protocolName;
    private String protocolUrl;

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }
}
