/*
 * Adds the package's products to the delivery data that DeliveryModel parses. It accepts a null
 * JSON object and then leaves the product list null. Both getters return the same list.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认收货的包裹
 */
public class ConfirmPackageModel extends DeliveryModel {

    /**
     * Null when itemList is missing or the JSON object is null, and empty when the array is empty.
     */
    private List<ConfirmProductModel> products;

    public ConfirmPackageModel(JSONObject json) {
        super(json);
        // The null check is needed because a null object can come in from a package array entry.
        JSONArray array = json == null ? null : json.optJSONArray("itemList");
        if (array != null) {
            products = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                products.add(new ConfirmProductModel(getJSONObject(array, i)));
            }
        }
    }

    public List<ConfirmProductModel> getProducts() {
        return products;
    }

    /**
     * Returns the same list as getProducts.
     */
    public List<ConfirmProductModel> getProductList() {
        return products;
    }
}
