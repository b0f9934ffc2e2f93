/*
 * A serializable tag for filtering favorited shops. It combines server data with UI state.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 收藏店铺的标签
 */
public class StoreTagModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String shopTagName;
    /**
     * Only the tag name and the count come from JSON. position and checked are view state set
     * later through setters, defaulting to 0 and false.
     */
    private int count;
    private int position;
    private boolean checked;

    public StoreTagModel() {
    }

    public StoreTagModel(JSONObject json) {
        if (json == null) {
            return;
        }
        shopTagName = json.optString("shopTagName");
        // optInt yields 0 when the key is missing or the value is not numeric.
        count = json.optInt("count");
    }

    public String getShopTagName() {
        return shopTagName;
    }

    public void setShopTagName(String shopTagName) {
        this.shopTagName = shopTagName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
