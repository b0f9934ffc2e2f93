/*
 * Holds one commodity attached to a service awaiting review, read from three JSON keys.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 待评服务对应的商品
 */
public class WaitEvaServeCommodityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commodityName;
    private String price;
    private int amount;

    public WaitEvaServeCommodityInfo() {
    }

    /**
     * A null argument leaves the name and price null and amount 0; for a non-null object, missing
     * keys give empty strings and 0.
     */
    public WaitEvaServeCommodityInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        commodityName = json.optString("commodityName");
        // price keeps the string form of the JSON value; a number such as 12.5 is stored as the
        // text 12.5, with no formatting or parsing here.
        price = json.optString("price");
        amount = json.optInt("amount");
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
