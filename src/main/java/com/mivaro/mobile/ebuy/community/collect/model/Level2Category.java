/*
 * Holds one second-level category tag read from JSON, with a selection flag for the UI; parse
 * turns a JSON array into a list of these tags.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Level2Category {
    private String productTagType;

    private String productTagName;

    private String createTime;

    private int productCnt;

    /**
     * this field does not come from server, it is used to identify
     * whether the category is selected.
     */
    private boolean check;

    /**
     * Leaves all fields at their defaults: null strings, a count of 0 and unchecked.
     */
    public Level2Category() {
    }

    /**
     * Missing keys give empty strings and a count of 0.
     */
    public Level2Category(JSONObject jb) {
        this.productTagType = jb.optString("productTagType");
        this.productTagName = jb.optString("productTagName");
        this.createTime = jb.optString("createTime");
        this.productCnt = jb.optInt("productCnt");
    }

    /**
     * A null array gives an empty list; each element must be a JSON object, because the
     * constructor reads it without a null check.
     */
    public static List<Level2Category> parse(JSONArray array) {
        List<Level2Category> models;
        if (null == array) {
            models = new ArrayList<>();
        } else {
            models = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                models.add(new Level2Category(array.optJSONObject(i)));
            }
        }
        return models;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setProductTagName(String productTagName) {
        this.productTagName = productTagName;
    }
}
