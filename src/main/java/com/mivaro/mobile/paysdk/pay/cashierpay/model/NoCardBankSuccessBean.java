/*
 * Holds the result of a no-card signing step: redirectSDKUrl, redirectUrl, and a name and value
 * pair for a secured field. It is a plain holder with no checks, and every field is null until
 * set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 无卡签约结果：跳转地址和加密字段
 */
public class NoCardBankSuccessBean {

    private String redirectSDKUrl;
    private String redirectUrl;
    private String secFieldName;
    private String secFieldValue;

    public String getRedirectSDKUrl() {
        return redirectSDKUrl;
    }

    public void setRedirectSDKUrl(String redirectSDKUrl) {
        this.redirectSDKUrl = redirectSDKUrl;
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
