/*
 * Holds the part number of one install-service product, read through the inherited getString.
 * MyDeliveryDetailModel builds one for each prodList element.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 订单物流详情-安装服务商品
 */
public class MyDeliveryProductModel extends MyOrderBaseModel {
    private String partNumber;  // 安装服务商品编码

    public MyDeliveryProductModel(JSONObject object) {
        partNumber = getString(object,"partNumber");
    }

    public String getPartNumber() {
        return partNumber;
    }
}
