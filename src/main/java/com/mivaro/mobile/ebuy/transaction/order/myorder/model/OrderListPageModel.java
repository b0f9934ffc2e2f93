/*
 * Gives one page of the order list new names by wrapping the parent's JSON parsing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

import java.util.List;

/**
 * 订单列表一页
 */
public class OrderListPageModel extends OrderNewModel {

    public OrderListPageModel(JSONObject json) {
        super(json);
    }

    public boolean isEmptyList() {
        return getListIsEmpty();
    }

    @SuppressWarnings("unchecked")
    public List<OrderInfoModel> getOrders() {
        // Unchecked cast of the same list; any element that is not an OrderInfoModel throws when
        // it is read.
        return (List) getOrderList();
    }
}
