/*
 * Wraps the insurance part of an order-detail response as four strings read once in the
 * constructor. The getters return them unchanged, except for the record content.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 订单详情承运和保险信息
 */
public class CarriageAndInsuranceModel {

    private String insuranceName;//保险名称
    private String insuranceDesc;//保险描述
    private String insuranceUrl;//保险链接
    private String insuranceRecordContent;//保险单内容

    public CarriageAndInsuranceModel(JSONObject response) {
        insuranceName = response.optString("insuranceName");
        insuranceDesc = response.optString("insuranceDesc");
        insuranceUrl = response.optString("insuranceUrl");
        insuranceRecordContent = response.optString("insuranceRecordContent");
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public String getInsuranceDesc() {
        return insuranceDesc;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public String getInsuranceRecordContent() {
        // TextUtils.isEmpty covers both null and the empty string, so this getter never returns
        // null, unlike the other three.
        return TextUtils.isEmpty(insuranceRecordContent) ? "" : insuranceRecordContent;
    }
}
