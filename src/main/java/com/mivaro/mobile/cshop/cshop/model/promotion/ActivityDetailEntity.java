/*
 * Pairs a GiftEntity with a ShopMemberWelfare to describe one activity's detail, as a mutable
 * holder with Java serialization and a debug toString.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

public class ActivityDetailEntity implements Serializable {
    private GiftEntity gift;
    private ShopMemberWelfare shopMemberWelfare;

    public GiftEntity getGift() {
        return gift;
    }

    public void setGift(GiftEntity gift) {
        this.gift = gift;
    }

    public ShopMemberWelfare getShopMemberWelfare() {
        return shopMemberWelfare;
    }

    public void setShopMemberWelfare(ShopMemberWelfare shopMemberWelfare) {
        this.shopMemberWelfare = shopMemberWelfare;
    }

    @Override
    public String toString() {
        // Nested objects are printed with their own toString, so a field that was never set shows
        // as the text null.
        return "ActivityDetailEntity{" +
                "gift=" + gift +
                ", shopMemberWelfare=" + shopMemberWelfare +
                '}';
    }
}
