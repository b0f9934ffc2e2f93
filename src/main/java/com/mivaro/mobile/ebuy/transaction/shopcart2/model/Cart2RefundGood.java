/*
 * Holds the name, quantity and price of one refundable product, read from a JSON object through
 * the base class getString helper and kept as strings.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 支持退货的商品列表
 *
 */
public class Cart2RefundGood extends Cart2BaseModel {
    public String cmmdtyName;
    public String cmmdtyQty;
    public String goodsPrice;

    Cart2RefundGood(JSONObject refundGood) {
        cmmdtyName = getString(refundGood, "cmmdtyName");
        cmmdtyQty = getString(refundGood, "cmmdtyQty");
        goodsPrice = getString(refundGood, "goodsPrice");
    }
}
