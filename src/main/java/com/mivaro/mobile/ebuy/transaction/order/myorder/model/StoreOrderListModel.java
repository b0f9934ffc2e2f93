/*
 * Top of a three-level parse: it reads the paging fields and the orderList array and builds one
 * StoreOrderListOrderListModel per element. Each of those builds vendor models, and each vendor
 * builds item models. Every level accepts a null JSON object and leaves its fields null, so a
 * non-object element still produces a placeholder entry instead of being dropped.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 苏宁小店订单(小店:直营小店订单/便利店订单/苏鲜生订单)外部模型，主要包含订单列表时间 页码和订单
 */

public class StoreOrderListModel {

    /**
     * This field is public and read directly. It is filled in but left out of toString.
     */
    public String errMsg;
    private String currTime;
    private String currPage;
    private String pageSize;
    private String totalPage;
    private List<StoreOrderListOrderListModel> orderList;

    public StoreOrderListModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.errMsg = jsonObject.optString("errMsg");
            this.currTime = jsonObject.optString("currTime");
            this.currPage = jsonObject.optString("currPage");
            this.pageSize = jsonObject.optString("pageSize");
            this.totalPage = jsonObject.optString("totalPage");
            JSONArray orderListArray = jsonObject.optJSONArray("orderList");
            // An orderList array that is present but empty gives an empty list, while a missing
            // one leaves orderList null.
            if (null != orderListArray) {
                this.orderList = new ArrayList<>();
                for (int i = 0; i < orderListArray.length(); i++) {
                    // optJSONObject(i) returns null for a non-object element, and the child
                    // constructor accepts that. The list size therefore always equals the array
                    // length.
                    StoreOrderListOrderListModel orderListModel = new StoreOrderListOrderListModel(orderListArray.optJSONObject(i));
                    this.orderList.add(orderListModel);
                }
            }
        }
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<StoreOrderListOrderListModel> getOrderList() {
        return orderList;
    }

    /**
     * Returns true when totalPage is null or empty, or parses to zero or less: "" gives true, "0"
     * gives true and "3" gives false. A non-numeric value such as "abc" makes Integer.valueOf
     * throw NumberFormatException. Only totalPage is checked, not orderList.
     */
    public boolean isEmptyList() {
        return TextUtils.isEmpty(totalPage) || Integer.valueOf(totalPage) <= 0;
    }

    @Override
    public String toString() {
        return "StoreOrderListModel{" +
                "currTime='" + currTime + '\'' +
                ", currPage='" + currPage + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", totalPage='" + totalPage + '\'' +
                ", orderList=" + orderList +
                '}';
    }
}
