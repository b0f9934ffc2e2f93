/*
 * Parses one page of the order list and flattens it into rows. For every order in orderList, each
 * non-null entry of its vendorList becomes its own row, created with OrderInfoModel and sharing
 * the page-level mergePayFlag and foldNum. Orders without vendors add no row. The two helper
 * checks then read that flattened list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderNewModel {

    private String announcement, totalPage, mergePayFlag, recommendUrl;
    private List<OrderNewInfoModel> orderList;

    public OrderNewModel(JSONObject orderListObject) {
        this.announcement = orderListObject.optString("announcement");
        this.totalPage = orderListObject.optString("totalPage");
        this.mergePayFlag = orderListObject.optString("mergePayFlag");
        this.recommendUrl = orderListObject.optString("recommendUrl");
        String foldNum = orderListObject.optString("foldNum");
        JSONArray orderListArray = orderListObject.optJSONArray("orderList");
        orderList = new ArrayList<OrderNewInfoModel>();
        if (orderListArray != null && orderListArray.length() > 0) {
            for (int i = 0; i < orderListArray.length(); i++) {
                JSONObject oneOrderObject = orderListArray.optJSONObject(i);
                if (oneOrderObject != null) {
                    JSONArray vendorListArray = oneOrderObject.optJSONArray("vendorList");
                    if (vendorListArray != null && vendorListArray.length() > 0) {
                        int vendorSize = vendorListArray.length();
                        for (int j = 0; j < vendorSize; j++) {
                            JSONObject vendorObject = vendorListArray.optJSONObject(j);
                            if (vendorObject != null) {
                                VendorModel vendor = new VendorModel(vendorObject);
                                // Example: an order with three vendors yields three rows; first is
                                // true only for j = 0 and last only for j = 2, while a one-vendor
                                // order gets both true.
                                boolean isFirstShop = j == 0;
                                boolean isLastShop = (j == vendorSize - 1);
                                orderList.add(new OrderInfoModel(oneOrderObject, vendor, mergePayFlag,
                                        isFirstShop, isLastShop,foldNum));
                            }
                        }
                    }
                }
            }
        }
    }


    public String getAnnouncement() {
        return announcement;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getMergePayFlag() {
        return mergePayFlag;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public List<OrderNewInfoModel> getOrderList() {
        return orderList;
    }

    /**
     * True only when there are no rows and totalPage does not parse above zero, so a page that
     * reports more pages still counts as non-empty.
     */
    public boolean getListIsEmpty() {
        return !(orderList.size() > 0 || TSCommonUtil.parserInt(totalPage) > 0);
    }

    /**
     * True as soon as any row has a non-zero mergePayType; an empty list returns false.
     */
    public boolean needHideMegerPay() {
        if (!orderList.isEmpty()) {
            for (OrderNewInfoModel orderModel : orderList) {
                if (orderModel.getMergePayType() != 0) return true;
            }
        }
        return false;
    }
}
