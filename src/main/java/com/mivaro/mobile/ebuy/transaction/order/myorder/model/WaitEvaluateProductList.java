/*
 * Parses the pending-review product list from the JSON array returnCloudDiamondInfoDTOS, plus one
 * text field, and offers emptiness and code-list helpers. The list is null when the array is
 * absent or empty, so callers should test isNotEmpty before using getWaitEvaluateProductList.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitEvaluateProductList extends MyOrderBaseModel {

    private List<WaitEvaluateProduct> waitEvaluateProductList;
    private String officialDetail;

    public WaitEvaluateProductList(JSONObject json) {
        officialDetail = getString(json, "officialDetail");

        JSONArray array = json.optJSONArray("returnCloudDiamondInfoDTOS");
        if (array != null && array.length() > 0) {
            waitEvaluateProductList = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // Non-object entries are skipped, so the list can be shorter than the array.
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    waitEvaluateProductList.add(new WaitEvaluateProduct(jsonObject));
                }
            }
        }

    }

    public String getOfficialDetail() {
        return officialDetail;
    }

    public List<WaitEvaluateProduct> getWaitEvaluateProductList() {
        return waitEvaluateProductList;
    }

    public boolean isNotEmpty() {
        return waitEvaluateProductList != null
                && !waitEvaluateProductList.isEmpty();
    }

    public List<String> getProductCodeList() {
        // Always returns a new list in parse order; when there are no products it is empty, never
        // null.
        List<String> productCodeList = new ArrayList<>();
        if (waitEvaluateProductList != null) {
            for (WaitEvaluateProduct product : waitEvaluateProductList) {
                productCodeList.add(product.getCommodityCode());
            }
        }
        return productCodeList;
    }
}
