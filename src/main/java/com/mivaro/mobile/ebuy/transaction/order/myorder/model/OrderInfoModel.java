/*
 * Adapts a shop entry of the order list by giving new names to data that OrderNewInfoModel already
 * parses, and adds three values of its own. The constructor hands all its arguments to the parent
 * first, then keeps the merge flag, the hoped-for arrival time and, if present, the payment block
 * as a PriceModel. The other getters only forward to parent getters, so they show whatever the
 * parent parsed.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 订单列表中的一个店铺订单：新订单列表读取的名称
 */
public class OrderInfoModel extends OrderNewInfoModel {

    private String mergeFlag;
    private String ontimeArrDate;
    private PriceModel priceInfo;

    public OrderInfoModel(JSONObject orderObject, VendorModel vendor, String mergePayFlag,
                          boolean isFirstShop, boolean isLastShop, String foldNum) {
        super(orderObject, vendor, mergePayFlag, isFirstShop, isLastShop, foldNum);
        // The same mergePayFlag that the parent receives, kept here so getMergeFlag can return it.
        mergeFlag = mergePayFlag;
        // optString returns "" when the key is missing, never null.
        ontimeArrDate = orderObject.optString("hopeArrivalTime");
        JSONObject payInfoJson = orderObject.optJSONObject("payInfo");
        // priceInfo stays null when "payInfo" is absent or is not an object, so getPriceInfo can
        // return null.
        if (payInfoJson != null) {
            priceInfo = new PriceModel(payInfoJson);
        }
    }

    /** 店铺头部（订单号、提示）只在订单的第一个店铺显示 */
    public boolean isTopVisible() {
        return isFirstShop();
    }

    /** 价格只在订单的最后一个店铺显示 */
    public boolean isPriceVisible() {
        return isLastShop();
    }

    public OrderTipModel getPeriodModel() {
        // The cast requires the parent to hold an OrderTipModel or null; any other type throws
        // ClassCastException here.
        return (OrderTipModel) getPeriodInfo();
    }

    public PrepayModel getPrepayModel() {
        // Same rule: the parent's value must be a PrepayModel or null.
        return (PrepayModel) getYudingInfo();
    }

    public String getPayTipText() {
        return getStorePayTip();
    }

    public String getFallbackTip() {
        return getTelePayTip();
    }

    public String getOntimeArrDate() {
        return ontimeArrDate;
    }

    public String getToPayDate() {
        return getOnTimePayDeadline();
    }

    public String getShopTypeFlag() {
        return getOrderType();
    }

    /**
     * getTotalPrice and getOrderAmount both return the parent's order amount.
     */
    public String getTotalPrice() {
        return getOrderAmt();
    }

    public String getOrderAmount() {
        return getOrderAmt();
    }

    public String getDeliveryPrice() {
        return getShipChargeAmt();
    }

    public String getMergeFlag() {
        return mergeFlag;
    }

    /**
     * An int taken from the parent's merge pay type, separate from the string mergeFlag.
     */
    public int getMergeCount() {
        return getMergePayType();
    }

    public String getCashPayFlag() {
        return getCheckStandFlag();
    }

    public PriceModel getPriceInfo() {
        return priceInfo;
    }

    public String getSalesVendor() {
        // Returns the oms order id from the parent.
        return getOmsOrderId();
    }
}
