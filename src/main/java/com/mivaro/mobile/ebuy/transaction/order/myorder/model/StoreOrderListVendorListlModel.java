/*
 * Represents one vendor's share of an order: code, name, type, status, two display flags and the
 * items bought from that vendor. It receives the order's omsOrderId from its parent and forwards
 * it unchanged to every item model it builds. It never reads omsOrderId from its own JSON.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 苏宁小店订单(小店:直营小店订单/便利店订单/苏鲜生订单)订单列表 vendorList 模型
 */

public class StoreOrderListVendorListlModel {

    private String vendorCode;
    private String vendorName;
    private String vendorType;
    private String orderStatus;
    private String showLogistic;
    private String showReview;
    private List<StoreOrderListItemListModel> itemList;

    /**
     * A null jsonObject leaves every field null, including itemList. omsOrderId is only passed on
     * to items and is not stored in the vendor itself.
     */
    public StoreOrderListVendorListlModel(JSONObject jsonObject, String omsOrderId) {

        if (null != jsonObject) {
            this.vendorCode = jsonObject.optString("vendorCode");
            this.vendorName = jsonObject.optString("vendorName");
            this.vendorType = jsonObject.optString("vendorType");
            this.orderStatus = jsonObject.optString("orderStatus");
            // vendorType, showLogistic and showReview are parsed and printed by toString but have
            // no getter here.
            this.showLogistic = jsonObject.optString("showLogistic");
            this.showReview = jsonObject.optString("showReview");
            // Despite the local name, this holds the itemList array. A present but empty array
            // gives an empty list, and an absent one leaves itemList null.
            JSONArray vendorArray = jsonObject.optJSONArray("itemList");
            if (null != vendorArray) {
                this.itemList = new ArrayList<>();
                for (int i = 0; i < vendorArray.length(); i++) {
                    JSONObject itemJsonObject = vendorArray.optJSONObject(i);
                    // A non-object element gives a null itemJsonObject. The item keeps omsOrderId
                    // but its product fields stay null, so the list size always equals the array
                    // length.
                    StoreOrderListItemListModel itemListModel = new StoreOrderListItemListModel(itemJsonObject, omsOrderId);
                    this.itemList.add(itemListModel);
                }

            }
        }
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public List<StoreOrderListItemListModel> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        return "StoreOrderListVendorListlModel{" +
                "vendorCode='" + vendorCode + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", vendorType='" + vendorType + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", showLogistic='" + showLogistic + '\'' +
                ", showReview='" + showReview + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
