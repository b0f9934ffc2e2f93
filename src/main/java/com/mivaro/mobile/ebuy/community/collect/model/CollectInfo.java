/*
 * A serializable holder pairing a favorite count with a list of StoreModel entries. StoreFragment
 * reads the list from a successful shop-list result.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的店铺列表
 */
public class CollectInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored separately from storeInfo, so nothing here makes it equal the list's size.
     */
    private int favoriteCount;
    private List<StoreModel> storeInfo;

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public List<StoreModel> getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(List<StoreModel> storeInfo) {
        this.storeInfo = storeInfo;
    }
}
