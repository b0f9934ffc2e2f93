/*
 * Parses a certificate response into an error message, a vendor name and a list of
 * HouseDecorateProductDetailInfo items. One item is built for each object element of itemList.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElecCertificateInfo {
    private String errMsg;//错误信息
    private String vendorName;
    private List<HouseDecorateProductDetailInfo> itemList;

    public ElecCertificateInfo(JSONObject response) {
        errMsg = response.optString("errMsg");
        vendorName = response.optString("vendorName");
        JSONArray itemJsonArray = response.optJSONArray("itemList");
        // itemList stays null when the array is absent or empty. Non-object elements are skipped,
        // so it can also end up as an empty list.
        if (null != itemJsonArray && itemJsonArray.length() > 0) {
            itemList = new ArrayList<HouseDecorateProductDetailInfo>();
            for (int i = 0; i < itemJsonArray.length(); i++) {
                JSONObject itemJson = itemJsonArray.optJSONObject(i);
                if (null != itemJson) {
                    itemList.add(new HouseDecorateProductDetailInfo(itemJson));
                }
            }
        }
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getVendorName() {
        return vendorName;
    }

    public List<HouseDecorateProductDetailInfo> getItemList() {
        return itemList;
    }
}
