/*
 * Mutable result record: its fields are public and also have setters, they start null, and there
 * are no getters, so readers use the fields directly.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

/**
 * 领券结果：resultCode为"0"时成功，否则为失败的错误码和提示；mobileNum为券绑定的手机号，
 * responseObject为接口的原始返回
 */
public class GetEbuyCouponResult {
    public String resultCode;
    public String resultMsg;
    public String mobileNum;
    /**
     * Typed as Object, so readers must cast it to whatever type the request produced.
     */
    public Object responseObject;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }
}
