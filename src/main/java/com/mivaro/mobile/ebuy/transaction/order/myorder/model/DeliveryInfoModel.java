/*
 * Logistics entry model that renames two parent getters: getDeliveryInfo returns getContent and
 * getDeliveryDate returns getTime.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 物流信息（最新一条）
 */
public class DeliveryInfoModel extends VendorProductLogisticInfoModel {

    public DeliveryInfoModel(JSONObject json) {
        super(json);
    }

    public String getDeliveryInfo() {
        return getContent();
    }

    public String getDeliveryDate() {
        return getTime();
    }
}
