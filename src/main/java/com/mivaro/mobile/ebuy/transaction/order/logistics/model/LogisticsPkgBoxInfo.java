/*
 * Parses one box of a logistics package from JSON into a box name, a product count kept as text,
 * and a list of detail items; LogisticsPkgInfo builds one of these for each element of its boxList
 * array.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 未签收、已签收数据列表
 */
public class LogisticsPkgBoxInfo {

    private String boxName;
    private String totalProductNum;
    private List<LogisticsBoxDetailInfo> itemList;

    public LogisticsPkgBoxInfo(JSONObject itemObject) {
        boxName = itemObject.optString("boxName");
        totalProductNum = itemObject.optString("totalProductNum");
        JSONArray arr = itemObject.optJSONArray("itemList");
        // itemList stays null when the key is missing, is not an array, or is empty, so callers
        // must null-check getItemList. Elements that are not JSON objects are skipped, so the list
        // can be shorter than the array.
        if (arr != null && arr.length() > 0) {
            itemList = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    itemList.add(new LogisticsBoxDetailInfo(obj));
                }
            }
        }
    }

    public String getBoxName() {
        return boxName;
    }

    public String getTotalProductNum() {
        return totalProductNum;
    }

    public List<LogisticsBoxDetailInfo> getItemList() {
        return itemList;
    }
}
