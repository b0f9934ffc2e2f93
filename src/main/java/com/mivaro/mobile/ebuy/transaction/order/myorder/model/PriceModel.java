/*
 * Extends the parent's payment amounts with a shipping-charge breakdown and renames the parent's
 * getters; getActualPrice and getPayPrice return the same pay amount.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 订单金额信息
 */
public class PriceModel extends OrderDetailPayInfoModel {

    private CarriageModel carriage;

    public PriceModel(JSONObject json) {
        super(json);
        // carriage stays null unless "shipChargeDetail" is a JSON object, so getCarriage can
        // return null.
        JSONObject carriageJson = json.optJSONObject("shipChargeDetail");
        if (carriageJson != null) {
            carriage = new CarriageModel(carriageJson);
        }
    }

    public String getActualPrice() {
        return getPayAmt();
    }

    public String getPayPrice() {
        return getPayAmt();
    }

    public String getPayType() {
        return getPayMethod();
    }

    public String getProductPrice() {
        return getProductAmt();
    }

    public String getDiscountPrice() {
        return getAdjustAmt();
    }

    public String getSubsidyPrice() {
        return getJnbtAmt();
    }

    public String getTaxPrice() {
        return getTaxAmt();
    }

    /**
     * The summed shipping amount from the parent, while getCarriage gives the breakdown.
     */
    public String getCarriagePrice() {
        return getShipChargeAmt();
    }

    public CarriageModel getCarriage() {
        return carriage;
    }
}
