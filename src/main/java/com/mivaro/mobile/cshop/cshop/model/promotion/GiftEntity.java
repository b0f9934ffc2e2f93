/*
 * Read-only activity gift state. Favourite and share statuses are strings, and shareId with
 * shareDesc give what is needed when the user shares.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

/**
 * 活动礼包：关注与分享的状态及分享信息
 */
public class GiftEntity implements Serializable {
    private String favoriteStatus;
    private String shareStatus;
    private String shareId;
    private String shareDesc;

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
