/*
 * Reads one review, and where its author was, from JSON. Missing text becomes an empty string.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import org.json.JSONObject;

/**
 * 配送员主页地图上轮播的一条用户评价，连同评价人所在的位置
 */
public class EvaluateItem2 {
    public String nickName;
    public String content;
    public String address;
    public double latitude;
    public double longitude;
    /** 在配送员主页的列表里是否选中 */
    public boolean selected;

    public EvaluateItem2(JSONObject json) {
        nickName = json.optString("nickName");
        content = json.optString("content");
        address = json.optString("address");
        // A missing or non-numeric coordinate becomes 0, which cannot be told apart from a real
        // point at 0,0.
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
    }
}
