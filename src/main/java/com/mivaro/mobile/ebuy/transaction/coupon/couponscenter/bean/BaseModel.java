/*
 * Holds four string fields with getters and setters and nothing else. It does no parsing or
 * checking, so filling and reading the values is up to the caller.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

/**
 * 领券接口返回的公共结果：isSuccess为"0"时领取成功，msg为成功提示；失败时为errorCode和errorDesc
 */
public class BaseModel {
    /**
     * Kept as a string, so compare it to "0" with equals rather than as a boolean.
     */
    private String isSuccess;
    private String msg;
    private String errorCode;
    private String errorDesc;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
