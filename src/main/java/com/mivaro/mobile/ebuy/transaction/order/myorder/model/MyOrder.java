/*
 * Parses one order entry of the list response into order-level fields plus one MyShopOrder per
 * shop entry, handing each shop the order's ids and time. The server time and the merge-pay flag
 * come from the surrounding response through the constructor, not from this entry. The flag
 * getters turn "1" into true and anything else, null included, into false.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表里的一个订单：按店铺分开的商品订单
 */
public class MyOrder extends MyOrderBaseModel {
    private String orderId;
    private String omsOrderId;
    private String ormOrderId;
    private String orderTime;
    /**
     * 服务端当前时间和是否显示合并支付，取自列表接口
     */
    private String currentTime;
    private String showMergerPay;
    /**
     * 是否预订订单（1是），是否显示定金、尾款金额（1显示）
     */
    private String isYDOrder;
    private String showdepositamt;
    private String showbalanceamt;
    /**
     * Never null: it is empty when the entry is null or has no shop array.
     */
    private List<MyShopOrder> shopOrderList;

    /**
     * A null JSON object, as the list task passes for a non-object entry, leaves an empty order.
     */
    public MyOrder(JSONObject json, String currentTime, String showMergerPay) {
        this.currentTime = currentTime;
        this.showMergerPay = showMergerPay;
        // Created before the null check so that getShopOrderList never returns null.
        shopOrderList = new ArrayList<>();
        // With a null entry every JSON-backed field stays null; only the two passed-in values are
        // set.
        if (json == null) {
            return;
        }
        orderId = getString(json, "orderId");
        omsOrderId = getString(json, "omsorderid");
        ormOrderId = getString(json, "ormOrderId");
        orderTime = getString(json, "orderTime");
        isYDOrder = getString(json, "isYDOrder");
        showdepositamt = getString(json, "showdepositamt");
        showbalanceamt = getString(json, "showbalanceamt");
        JSONArray shops = getJSONArray(json, "shoporderlist");
        if (shops != null) {
            for (int i = 0; i < shops.length(); i++) {
                JSONObject shop = getJSONObject(shops, i);
                // Null elements are skipped, so the shop list can be shorter than the array.
                if (shop != null) {
                    shopOrderList.add(new MyShopOrder(shop, ormOrderId, orderId, omsOrderId, orderTime));
                }
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getShowMergerPay() {
        return showMergerPay;
    }

    public List<MyShopOrder> getShopOrderList() {
        return shopOrderList;
    }

    public boolean getIsYDOrder() {
        return "1".equals(isYDOrder);
    }

    public boolean getShowdepositamt() {
        return "1".equals(showdepositamt);
    }

    public boolean getShowbalanceamt() {
        return "1".equals(showbalanceamt);
    }

    /**
     * True when any shop of the order is an overseas shop.
     */
    public boolean hasOverSea() {
        // Stops at the first overseas shop; an order with no shops gives false.
        for (MyShopOrder shop : shopOrderList) {
            if (shop.getishwg()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The product codes of all shops joined with "_", e.g. "a_b_c".
     */
    public String getProductCodes() {
        // The separator goes before every code except the first, so with no codes at all the
        // result is an empty string.
        StringBuilder codes = new StringBuilder();
        for (MyShopOrder shop : shopOrderList) {
            for (String code : shop.getProductCodeList()) {
                if (codes.length() > 0) {
                    codes.append('_');
                }
                codes.append(code);
            }
        }
        return codes.toString();
    }
}
