/*
 * A plain serializable bean for one shop row, holding a code, a name and a URL. It has no JSON
 * constructor, so it is filled only through its setters.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;

/**
 * 店铺列表的一项
 */
public class StoreItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three fields are null until set.
     */
    private String shopCode;
    private String shopName;
    private String shopUrl;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }
}
