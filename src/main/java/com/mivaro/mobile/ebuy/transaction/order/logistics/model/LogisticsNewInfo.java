/*
 * Holds summary data for one package used to show logistics outside the detail page: vendor,
 * carrier, tracking number, send time, status, pickup code and product lines. Scalar values come
 * from optString, so missing keys give empty strings. The item array builds DeliveryDetailModel
 * objects but skips entries that are not JSON objects.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 除详情外的 用于展示物流信息的数据
 */

public class LogisticsNewInfo {

    private String vendorCode;
    private String expCompName;
    private String expNo;           //运单单号
    private String sendTime;
    private String pkgStatus;
    private String pickUpCode;
    private List<DeliveryDetailModel> itemList;


    /**
     * There is no null guard, so json must be non-null.
     */
    public LogisticsNewInfo(JSONObject json) {
        vendorCode = json.optString("vendorCode");
        expCompName = json.optString("expCompName");
        expNo = json.optString("expNo");
        sendTime = json.optString("sendTime");
        pkgStatus = json.optString("pkgStatus");
        pickUpCode = json.optString("pickUpCode");
        // itemList stays null when the key is missing or not an array, and is empty for an empty
        // array.
        JSONArray array = json.optJSONArray("itemList");
        if (array != null) {
            itemList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for a non-object element, and that element is
                // skipped. The list can therefore be shorter than the array: [obj, "x", obj] gives
                // two items. DeliveryModel instead adds one entry per index.
                JSONObject detailJson = array.optJSONObject(i);
                if (detailJson != null) {
                    itemList.add(new DeliveryDetailModel(detailJson));
                }
            }
        }
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getExpCompName() {
        return expCompName;
    }

    public String getExpNo() {
        return expNo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getPkgStatus() {
        return pkgStatus;
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public List<DeliveryDetailModel> getItemList() {
        return itemList;
    }
}
