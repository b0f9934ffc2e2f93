/*
 * Reads one recommended product from a JSON object. Each missing key becomes an empty string, and
 * a null object throws NullPointerException.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import org.json.JSONObject;

/**
 * 待评价列表底部推荐的一件商品
 */
public class CommentItem {
    public String productCode;
    public String productName;
    public String price;
    public String vendorCode;
    public String pictureUrl;

    public CommentItem(JSONObject json) {
        productCode = json.optString("sugGoodsCode");
        productName = json.optString("sugGoodsName");
        price = json.optString("price");
        vendorCode = json.optString("vendorId");
        pictureUrl = json.optString("pictureUrl");
    }
}
