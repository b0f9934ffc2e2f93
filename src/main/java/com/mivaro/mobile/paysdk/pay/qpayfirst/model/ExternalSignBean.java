/*
 * Plain bean for an external signing step: pay order id, redirect URL and a named field with its
 * value.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

/**
 * 外部签约信息：跳转地址和加密字段
 */
public class ExternalSignBean {

    private String payOrderId;
    private String redirectUrl;
    /**
     * secFieldName and secFieldValue form one name/value pair, so they are set and read together.
     */
    private String secFieldName;
    private String secFieldValue;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSecFieldName() {
        return secFieldName;
    }

    public void setSecFieldName(String secFieldName) {
        this.secFieldName = secFieldName;
    }

    public String getSecFieldValue() {
        return secFieldValue;
    }

    public void setSecFieldValue(String secFieldValue) {
        this.secFieldValue = secFieldValue;
    }
}
