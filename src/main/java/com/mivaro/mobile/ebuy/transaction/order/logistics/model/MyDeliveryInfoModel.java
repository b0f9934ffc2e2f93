/*
 * Holds one delivery update (time, date, text and courier), filled either from JSON or left at its
 * defaults by the no-argument constructor. It implements Serializable.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单物流动态信息
 */
public class MyDeliveryInfoModel extends MyOrderBaseModel implements Serializable{
    private String itemTime; // 动态时间
    private String itemDate; // 动态日期
    private String itemText; // 动态内容
    /**
     * The initial empty string means the no-argument constructor gives "" rather than null. The
     * JSON constructor replaces it with whatever getString returns for the key.
     */
    private String deliveryMan = ""; // 配送员
    public MyDeliveryInfoModel() {
    }
    public  MyDeliveryInfoModel(JSONObject object) {
        itemTime = getString(object,"itemTime");
        itemDate = getString(object,"itemDate");
        itemText = getString(object,"itemText");
        deliveryMan = getString(object, "deliveryMan");
    }

    public String getItemTime() {
        return itemTime;
    }

    public String getItemDate() {
        return itemDate;
    }

    public String getItemText() {
        return itemText;
    }

    public String getDeliveryMan() {
        return deliveryMan;
    }

    /**
     * This is the only mutator, so the courier is the only field that can change after
     * construction.
     */
    public void setDeliveryMan(String deliveryMan) {
        this.deliveryMan = deliveryMan;
    }
}
