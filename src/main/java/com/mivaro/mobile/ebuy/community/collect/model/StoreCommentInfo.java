/*
 * Holds a recommended shop row read from JSON: shop id, shop name and a list of CollectRecommand
 * entries built from its "skus" array. Favourite flags and a list position are set by callers.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreCommentInfo implements MultipleItem, Serializable {
    private static final long serialVersionUID = 1L;
    public final String shopId;
    public final String shopName;

    /**
     * Final and created in the constructor, so it is never null; getStoreInfoList returns this
     * live list.
     */
    private final List<CollectRecommand> storeInfoList;

    /**
     * List position from the caller; it stays 0 until setPosition is called.
     */
    private int position;

    public StoreCommentInfo(JSONObject jb) {
        storeInfoList = new ArrayList<>();
        isFav = false;
        HasFav = false;
        shopId = jb.optString("shopId");
        shopName = jb.optString("shopName");
        JSONArray skus = jb.optJSONArray("skus");
        if (skus != null) {
            for (int i = 0; i < skus.length(); i++) {
                JSONObject jo = skus.optJSONObject(i);
                // Entries that are not objects are skipped rather than passed on.
                if (jo != null)
                    storeInfoList.add(new CollectRecommand(jo));
            }
        }
    }

    /**
     * isFav and HasFav are separate flags with separate setters; both start false.
     */
    private boolean isFav;
    private boolean HasFav;

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean isHasFav() {
        return HasFav;
    }

    public void setHasFav(boolean hasFav) {
        HasFav = hasFav;
    }

    @Override
    public int getItemViewType() {
        return MultipleItem.ITEM_TYPE_SHOP_RECOMMEND;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<CollectRecommand> getStoreInfoList() {
        return storeInfoList;
    }
}
