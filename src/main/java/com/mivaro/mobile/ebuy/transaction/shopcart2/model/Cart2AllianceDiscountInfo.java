/*
 * Keeps the phone number tied to a co-branded card discount, either read from the alliancePhone
 * JSON key or given directly, and lets package code replace it later.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 联名卡优惠
 */
 class Cart2AllianceDiscountInfo extends Cart2BaseModel {
    String alliancePhone;

    Cart2AllianceDiscountInfo(JSONObject json) {
        alliancePhone = getString(json, "alliancePhone");
    }

    Cart2AllianceDiscountInfo(String phone) {
        alliancePhone = phone;
    }

    void updateAlliancePhone(String phone) {
        alliancePhone = phone;
    }
}
