/*
 * Freight detail model parsed from JSON by its parent; hasDetail reports the parent's
 * isFeeNeedVisibel flag.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 运费明细
 */
public class CarriageModel extends OrderDetailCarriageModel {

    public CarriageModel(JSONObject json) {
        super(json);
    }

    public boolean hasDetail() {
        return isFeeNeedVisibel();
    }
}
