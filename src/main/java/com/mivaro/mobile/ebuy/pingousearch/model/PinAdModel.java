/*
 * Parses the cpcData array of a response into product models, wrapping each ad entry first in
 * AdGoodsModel and then in PinSearchProductModel so ads can sit in the same list as ordinary
 * products.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * cpc广告商品
 */
public class PinAdModel {

    /** 广告商品 */
    public List<PinSearchProductModel> adGoodsList = new ArrayList<>();

    public PinAdModel(JSONObject jsonObject) {
        // A missing cpcData array leaves the list empty, and entries that are not JSON objects are
        // skipped.
        JSONArray array = jsonObject.optJSONArray("cpcData");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    adGoodsList.add(new PinSearchProductModel(new AdGoodsModel(item)));
                }
            }
        }
    }

    public static class AdGoodsModel {
        public String adSrc;
        public String apsClickUrl;
        public String bizCode;
        public String cmmdtyCode;
        public String memberNum;
        public String orign;
        public String price;
        public String sales;
        public String snPrice;
        public String title;
        /** 1-based slot in the product list */
        public int position;

        /**
         * Missing string keys become empty strings through optString, and a missing position
         * becomes 0, which lies outside the 1-based slot range.
         */
        public AdGoodsModel(JSONObject jsonObject) {
            adSrc = jsonObject.optString("adSrc");
            apsClickUrl = jsonObject.optString("apsClickUrl");
            bizCode = jsonObject.optString("bizCode");
            cmmdtyCode = jsonObject.optString("cmmdtyCode");
            memberNum = jsonObject.optString("memberNum");
            orign = jsonObject.optString("orign");
            price = jsonObject.optString("price");
            sales = jsonObject.optString("sales");
            snPrice = jsonObject.optString("snPrice");
            title = jsonObject.optString("title");
            position = jsonObject.optInt("position");
        }
    }
}
