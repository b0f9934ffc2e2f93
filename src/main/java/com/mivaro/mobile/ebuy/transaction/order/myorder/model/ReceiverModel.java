/*
 * Renames the parent's receiver fields, such as name, phone, address, ID number and remark, for
 * order screens.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 收货人信息
 */
public class ReceiverModel extends ReceiveInfoModel {

    public ReceiverModel(JSONObject json) {
        super(json);
    }

    public String getName() {
        return getReceiverName();
    }

    public String getPhone() {
        return getReceiverTel();
    }

    public String getAddress() {
        return getReceiverAddr();
    }

    public String getIdCard() {
        return getReceiverIdNum();
    }

    public String getDeliveryTip() {
        return getShipModeContent();
    }

    /** 自提柜 */
    public String getSelfPickFlag() {
        return getPickupCabnetFlag();
    }

    public String getBuyerMessage() {
        return getOrderRemark();
    }

    /**
     * Returns the parent's check code under the name pickCode.
     */
    public String getPickCode() {
        return getCheckCode();
    }
}
