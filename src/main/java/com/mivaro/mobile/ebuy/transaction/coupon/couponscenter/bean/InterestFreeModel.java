/*
 * Reads the response code and message of an interest-free request from a JSON object. Both fields
 * stay null if the object is null and become "" for absent keys.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

/**
 * 优惠券免息实体类
 */
public class InterestFreeModel extends BaseModel {

    /**
     * 响应码
     */
    private String responseCode;
    /**
     * 响应提示语
     */
    private String responseMsg;

    public InterestFreeModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            responseCode = jsonObject.optString("responseCode");
            responseMsg = jsonObject.optString("responseMsg");
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
