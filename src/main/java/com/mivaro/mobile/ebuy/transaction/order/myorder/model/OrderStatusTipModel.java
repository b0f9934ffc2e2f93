/*
 * Shows the parent's group-buy status code and text under the names type and text.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 拼购状态提示
 */
public class OrderStatusTipModel extends PgInfoModel {

    public OrderStatusTipModel(JSONObject json) {
        super(json);
    }

    public String getType() {
        return getPgStatusCode();
    }

    public String getText() {
        return getPgStatusContent();
    }
}
