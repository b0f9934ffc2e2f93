/*
 * Carries the errcode of an SMS response. It is set only when the key exists, so it stays null
 * otherwise.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

/**
 * 返回短信接口实体类
 */
public class SMSModel {

    /**
     * 返回码值
     */
    private String errcode;

    public SMSModel(JSONObject jsonObject) {
        if (null != jsonObject && jsonObject.has("errcode")) {
            errcode = jsonObject.optString("errcode");
        }
    }

    /**
     * Builds an instance whose errcode is null.
     */
    public SMSModel() {

    }

    public String getErrcode() {
        return errcode;
    }
}
