/*
 * Holds the order total and a certification text from the query result. The total stays a string
 * and is never parsed or checked here.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 订单信息
 */
public class PayModesOrderInfo {

    private String totalFee;
    private String realCertDoc;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getRealCertDoc() {
        return realCertDoc;
    }

    public void setRealCertDoc(String realCertDoc) {
        this.realCertDoc = realCertDoc;
    }
}
