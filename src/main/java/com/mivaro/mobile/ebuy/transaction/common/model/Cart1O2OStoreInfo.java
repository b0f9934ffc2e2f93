/*
 * Store data that OrderStoreInfo parses from the JSON object; this class adds no fields of its
 * own.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStoreInfo;

import org.json.JSONObject;

/**
 * O2O门店信息
 */
public class Cart1O2OStoreInfo extends OrderStoreInfo {

    public Cart1O2OStoreInfo(JSONObject json) {
        super(json);
    }
}
