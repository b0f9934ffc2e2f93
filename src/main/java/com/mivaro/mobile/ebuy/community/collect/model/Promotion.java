/*
 * Holds one promotion activity read from JSON and chooses which promotions a goods entry shows.
 * parse builds a Promotion for each array element, buckets them by activityType, and returns one
 * bucket by a fixed priority. As a result, a goods entry shows promotions of a single type only.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Promotion implements Serializable {

    private String activityId;

    private String activityDesc;

    private String activityLink;

    private String activityType;

    private String discountAmount;

    private String promotionPrice;

    private String couponValue;

    private String couponStartTime;

    private String couponEndTime;

    // 活动密钥
    private String activitySecretKey;

    //促销视频标签角标url
    private String promotionLabel;

    /**
     * Missing keys become empty strings; jb must be non-null, and parse does not check each
     * element for null.
     */
    public Promotion(JSONObject jb) {
        this.activityId = jb.optString("activityId");
        this.activityDesc = jb.optString("activityDesc");
        this.activityLink = jb.optString("activityLink");
        this.activityType = jb.optString("activityType");
        this.discountAmount = jb.optString("discountAmount");
        this.promotionPrice = jb.optString("promotionPrice");
        this.couponValue = jb.optString("couponValue");
        this.couponStartTime = jb.optString("couponStartTime");
        this.couponEndTime = jb.optString("couponEndTime");
        this.activitySecretKey = jb.optString("activitySecretKey");
        this.promotionLabel = jb.optString("promotionLabel");
    }

    /**
     * Groups promotions by activity type and returns the first non-empty group
     * in the order "7", "1", "3", "2".
     */
    public static List<Promotion> parse(JSONArray powrotionArray) {
        List<Promotion> promotions;
        // A null array gives an empty list.
        if (null == powrotionArray) {
            promotions = new ArrayList<>();
        } else {
            // Keyed by the raw activityType string; a missing type lands under the empty string
            // and is never returned.
            Map<String, List<Promotion>> map = new HashMap<>();
            for (int i = 0; i < powrotionArray.length(); i++) {
                Promotion promotion = new Promotion(powrotionArray.optJSONObject(i));
                List<Promotion> promotionList = map.get(promotion.activityType);
                if (null == promotionList) {
                    promotionList = new ArrayList<>();
                }
                promotionList.add(promotion);
                // put is what stores a newly created list; for an existing list it stores the same
                // reference again. Order within each list follows the array.
                map.put(promotion.activityType, promotionList);
            }
            // Example: types "2", "1", "1" give two lists; "7" is absent, so the two "1"
            // promotions are returned in array order and the "2" one is dropped. Types outside the
            // four listed are never returned.
            promotions = map.get("7");
            if (null == promotions || promotions.isEmpty()) {
                promotions = map.get("1");
                if (null == promotions || promotions.isEmpty()) {
                    promotions = map.get("3");
                    if (null == promotions || promotions.isEmpty()) {
                        promotions = map.get("2");
                        if (null == promotions || promotions.isEmpty()) {
                            // Falls back to a new empty list, so the result is never null.
                            promotions = new ArrayList<>();
                        }
                    }
                }
            }

        }
        return promotions;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * 促销视频标签角标url
     */
    public String getPromotionLabel() {
        return promotionLabel;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }
}
