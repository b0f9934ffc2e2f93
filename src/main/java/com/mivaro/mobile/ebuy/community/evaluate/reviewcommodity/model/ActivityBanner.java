/*
 * Holds an activity banner's image link and target link, read once from a JSON object; a missing
 * key becomes an empty string through optString.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model;

import org.json.JSONObject;

public class ActivityBanner {
    private String imageUrl;
    private String activityUrl;

    public ActivityBanner(JSONObject jsonObject) {
        this.imageUrl = jsonObject.optString("imageUrl");
        this.activityUrl = jsonObject.optString("activityUrl");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
