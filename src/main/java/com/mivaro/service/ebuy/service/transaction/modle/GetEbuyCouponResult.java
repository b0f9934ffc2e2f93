package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The result of taking a coupon: code "0" on success, else the failure's code and message; the
 * mobile number the coupon was bound to.
 */
public class GetEbuyCouponResult {

    private String resultCode;
    private String resultMsg;
    private String mobileNum;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
