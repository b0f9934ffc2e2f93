/*
 * Holds a pickup point shown on the map: its name, phone number and opening hours, all as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

/**
 * 地图上 自提点 信息
 */

public class LogisticsPickupInfo {

    private String pickUpName;//自提点名称
    private String pickUpPhone;//自提点电话
    private String pickUpTime;//自提点营业时间

    /**
     * json must be non-null. Missing keys become empty strings through optString, never null.
     */
    public LogisticsPickupInfo(JSONObject json){
        pickUpName = json.optString("pickUpName");
        pickUpPhone = json.optString("pickUpPhone");
        pickUpTime = json.optString("pickUpTime");
    }

    public String getPickUpName() {
        return pickUpName;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }
}
