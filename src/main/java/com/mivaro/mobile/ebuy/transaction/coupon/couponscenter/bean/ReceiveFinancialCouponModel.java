/*
 * Holds the result code and message of a coupon-claim response as raw strings. A null input leaves
 * both null, and an absent key yields "".
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

/**
 * 领取金融券实体类
 */
public class ReceiveFinancialCouponModel extends BaseModel {

    /**
     * 返回结果码
     */
    private String resultCode;
    /**
     * 返回提示语
     */
    private String resultMsg;

    public ReceiveFinancialCouponModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            resultCode = jsonObject.optString("resultCode");
            resultMsg = jsonObject.optString("resultMsg");
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

}
