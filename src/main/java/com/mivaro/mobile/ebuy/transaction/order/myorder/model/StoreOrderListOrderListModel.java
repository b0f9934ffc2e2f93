/*
 * Represents one order: its ids, submit time and amount, plus the vendor groups that split its
 * items. It passes its own omsOrderId down to every vendor and from there to every item. That way
 * each item model can report which order it came from without a back reference.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 苏宁小店订单(小店:直营小店订单/便利店订单/苏鲜生订单)订单列表模型， 一个代表一个订单
 */

public class StoreOrderListOrderListModel {

    private String orderId;
    private String omsOrderId;
    private String submitTime;
    private String orderAmt;
    private List<StoreOrderListVendorListlModel> vendorList;

    /**
     * A null jsonObject leaves every field null, including vendorList. This happens when the
     * parent's orderList element is not an object.
     */
    public StoreOrderListOrderListModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.orderId = jsonObject.optString("orderId");
            // This must be assigned before the vendor loop below, because the loop passes this
            // field down. Moved after the loop, it would hand every vendor null.
            this.omsOrderId = jsonObject.optString("omsOrderId");
            this.submitTime = jsonObject.optString("submitTime");
            this.orderAmt = jsonObject.optString("orderAmt");
            JSONArray vendorArray = jsonObject.optJSONArray("vendorList");
            // A vendorList that is present but empty yields an empty list, and a missing one
            // yields null. A non-object element still adds a vendor whose fields are all null.
            if (null != vendorArray) {
                this.vendorList = new ArrayList<>();
                for (int i = 0; i < vendorArray.length(); i++) {
                    JSONObject vendorJsonObject = vendorArray.optJSONObject(i);
                    StoreOrderListVendorListlModel vendorListModel = new StoreOrderListVendorListlModel(vendorJsonObject, omsOrderId);
                    this.vendorList.add(vendorListModel);
                }
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public List<StoreOrderListVendorListlModel> getVendorList() {
        return vendorList;
    }

    @Override
    public String toString() {
        // The output includes vendorList, which prints each vendor and its items. Item models do
        // not override toString, so they appear in Object's default form.
        return "StoreOrderListOrderListModel{" +
                "orderId='" + orderId + '\'' +
                ", omsOrderId='" + omsOrderId + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", orderAmt='" + orderAmt + '\'' +
                ", vendorList=" + vendorList +
                '}';
    }
}
