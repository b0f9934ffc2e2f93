/*
 * Reads two JSON fields with optString, so a missing key becomes "" and the matching check returns
 * false. isShip tests availableDeliveryType for "01", and isPick tests it for "02" unless
 * ispickupType is "Y", which isCenterPick reports.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

public class Cart2DeliveryType {
    private String availableDeliveryType;
    private String ispickupType;

    public Cart2DeliveryType(JSONObject jsonObject) {
        availableDeliveryType = jsonObject.optString("availableDeliveryType");
        ispickupType = jsonObject.optString("ispickupType");
    }

    public boolean isShip() {
        return "01".equals(availableDeliveryType);
    }

    public boolean isPick() {
        return "02".equals(availableDeliveryType) && !isCenterPick();
    }

    public boolean isCenterPick() {
        return "Y".equals(ispickupType);
    }
}
