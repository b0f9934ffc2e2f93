/*
 * A serializable holder for a list of StoreItem rows plus a total count.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺列表
 */
public class StoreListData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * May be larger than stores.size(), since nothing ties it to the list held here.
     */
    private int totalCount;
    private List<StoreItem> stores;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<StoreItem> getStores() {
        return stores;
    }

    public void setStores(List<StoreItem> stores) {
        this.stores = stores;
    }
}
