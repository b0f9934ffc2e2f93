/*
 * A serializable pair of a shop id and its favorite flag, built empty or from a JSON object.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 推荐店铺的收藏状态
 */
public class RecomendFavModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopId;
    private String isCollection;

    public RecomendFavModel() {
    }

    public RecomendFavModel(JSONObject json) {
        if (json == null) {
            // A null object leaves both fields null.
            return;
        }
        shopId = json.optString("shopId");
        // The flag stays the raw string from JSON and is not turned into a boolean, so callers
        // compare the text themselves. A missing key gives an empty string.
        isCollection = json.optString("isCollection");
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }
}
