/*
 * Copies delivery details from one JSON object into string fields that are exposed only through
 * getters. They cover the receiver's name, phone, address and ID number, the shipping-mode text, a
 * pickup-cabinet flag, an order remark and a check code.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 配送信息
 */
public class ReceiveInfoModel {

    private String receiverName;
    private String receiverTel;
    private String receiverAddr;
    private String receiverIdNum;
    private String shipModeContent;
    /**
     * This flag is kept as a raw string, and the code gives its values no meaning. Compare it
     * against the exact text received.
     */
    private String pickupCabnetFlag;
    private String orderRemark;
    private String checkCode;

    /**
     * jsonObject must be non-null. Any absent key leaves its field as an empty string rather than
     * null.
     */
    public ReceiveInfoModel(JSONObject jsonObject) {
        this.receiverName = jsonObject.optString("receiverName");
        this.receiverTel = jsonObject.optString("receiverTel");
        this.receiverAddr = jsonObject.optString("receiverAddr");
        this.receiverIdNum = jsonObject.optString("receiverIdNum");
        this.shipModeContent = jsonObject.optString("shipModeContent");
        this.pickupCabnetFlag = jsonObject.optString("pickupCabnetFlag");
        this.orderRemark = jsonObject.optString("orderRemark");
        this.checkCode = jsonObject.optString("checkCode");
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public String getReceiverIdNum() {
        return receiverIdNum;
    }

    public String getShipModeContent() {
        return shipModeContent;
    }

    public String getPickupCabnetFlag() {
        return pickupCabnetFlag;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getCheckCode() {
        return checkCode;
    }
}
