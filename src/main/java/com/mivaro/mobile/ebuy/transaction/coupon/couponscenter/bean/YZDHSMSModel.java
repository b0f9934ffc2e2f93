/*
 * Classifies an SMS-send response by its resultCode. "0" is success, "1000" is failure, "1001"
 * means the send count is exhausted and "1002" means the interval was too short. Any other code
 * makes all four checks false.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

/**
 * 云钻领取短信实体类
 */
public class YZDHSMSModel {

    /**
     * 发送短信返回code码
     */
    private final String resultCode;

    /**
     * jsonObject must be non-null; a missing key gives "".
     */
    public YZDHSMSModel(JSONObject jsonObject) {
        resultCode = jsonObject.optString("resultCode");
    }

    /**
     * 发送短信是否成功
     */
    public boolean isSendSuccess() {
        return "0".equals(resultCode);
    }

    /**
     * 发送短信是否失败
     */
    public boolean isSendFail() {
        return "1000".equals(resultCode);
    }

    /**
     * 发送次数超出限制
     */
    public boolean isTimesLimit() {
        return "1001".equals(resultCode);
    }

    /**
     * 短信发送间隔过短
     */
    public boolean isIntervalLimit() {
        return "1002".equals(resultCode);
    }

}
