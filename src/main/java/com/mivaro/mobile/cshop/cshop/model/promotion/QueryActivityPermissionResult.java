/*
 * Gathers the promotion data for a shop into one object: favorite, share, member-welfare and
 * coupon sections plus a list of ActivityEntity items. Each section is an independent reference
 * that stays null until its setter runs, and no shown method links the top-level shopMemberWelfare
 * with a copy nested in an ActivityEntity detail.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;
import java.util.List;

public class QueryActivityPermissionResult implements Serializable {
    private FavoriteGift favoriteGift;
    private ShareGift shareGift;
    private ShopMemberWelfare shopMemberWelfare;
    private ShopCoupon shopCoupon;
    private List<ActivityEntity> activityList;

    public List<ActivityEntity> getActivityList() {
        return activityList;
    }

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes through
     * the same list are visible here.
     */
    public void setActivityList(List<ActivityEntity> activityList) {
        this.activityList = activityList;
    }

    public FavoriteGift getFavoriteGift() {
        return favoriteGift;
    }

    public ShareGift getShareGift() {
        return shareGift;
    }

    public ShopMemberWelfare getShopMemberWelfare() {
        return shopMemberWelfare;
    }

    public void setFavoriteGift(FavoriteGift favoriteGift) {
        this.favoriteGift = favoriteGift;
    }

    public void setShareGift(ShareGift shareGift) {
        this.shareGift = shareGift;
    }

    public void setShopMemberWelfare(ShopMemberWelfare shopMemberWelfare) {
        this.shopMemberWelfare = shopMemberWelfare;
    }

    public ShopCoupon getShopCoupon() {
        return shopCoupon;
    }

    public void setShopCoupon(ShopCoupon shopCoupon) {
        this.shopCoupon = shopCoupon;
    }

    @Override
    public String toString() {
        // activityList prints through List.toString, which calls toString on each ActivityEntity
        // in list order.
        return "QueryActivityPermissionResult{" +
                "favoriteGift=" + favoriteGift +
                ", shareGift=" + shareGift +
                ", shopMemberWelfare=" + shopMemberWelfare +
                ", shopCoupon=" + shopCoupon +
                ", activityList=" + activityList +
                '}';
    }
}
