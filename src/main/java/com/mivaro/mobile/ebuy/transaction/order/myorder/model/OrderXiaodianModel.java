/*
 * Parses one JSON object into an order count and a list of OrderXiaodianDetailModel items, one per
 * object element of the cmmdtyItemList array. Values stay as raw strings and nothing is converted
 * or validated.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直营小店订单Model
 */

public class OrderXiaodianModel {

    private String orderCount;
    private List<OrderXiaodianDetailModel> cmmdtyItemList;

    /**
     * jsonObject must be non-null. orderCount becomes an empty string when its key is absent.
     */
    public OrderXiaodianModel(JSONObject jsonObject) {
        this.orderCount = jsonObject.optString("orderCount");
        JSONArray cmmdtyItemArray = jsonObject.optJSONArray("cmmdtyItemList");
        // The list stays null, not empty, when the array is missing or has no elements, so callers
        // must null-check getCmmdtyItemList.
        if (null != cmmdtyItemArray && cmmdtyItemArray.length() > 0) {
            this.cmmdtyItemList = new ArrayList<>();
            for (int j = 0; j < cmmdtyItemArray.length(); j++) {
                JSONObject cmmdty = cmmdtyItemArray.optJSONObject(j);
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (null != cmmdty) {
                    OrderXiaodianDetailModel orderXiaodianDetailModel = new OrderXiaodianDetailModel(cmmdty);
                    this.cmmdtyItemList.add(orderXiaodianDetailModel);
                }
            }
        }
    }

    public String getOrderCount() {
        return orderCount;
    }

    public List<OrderXiaodianDetailModel> getCmmdtyItemList() {
        return cmmdtyItemList;
    }

}
