/*
 * Holds member-welfare data for a shop: a member flag, a welfare type and a list of
 * EnterShopPrizeList rewards. It appears both directly in QueryActivityPermissionResult and inside
 * ActivityDetailEntity.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;
import java.util.List;

public class ShopMemberWelfare implements Serializable {
    private String shopMemberFlag;
    private String welType; //促销类型
    /**
     * Starts null rather than empty, and the getter returns the stored list itself, so code
     * reading the prizes has to allow for null.
     */
    private List<EnterShopPrizeList> enterShopPrizeList;

    public String getShopMemberFlag() {
        return shopMemberFlag;
    }

    public String getWelType() {
        return welType;
    }

    public List<EnterShopPrizeList> getEnterShopPrizeList() {
        return enterShopPrizeList;
    }

    public void setShopMemberFlag(String shopMemberFlag) {
        this.shopMemberFlag = shopMemberFlag;
    }

    public void setWelType(String welType) {
        this.welType = welType;
    }

    public void setEnterShopPrizeList(List<EnterShopPrizeList> enterShopPrizeList) {
        this.enterShopPrizeList = enterShopPrizeList;
    }

    @Override
    public String toString() {
        return "ShopMemberWelfare{" +
                "shopMemberFlag='" + shopMemberFlag + '\'' +
                ", welType='" + welType + '\'' +
                ", enterShopPrizeList=" + enterShopPrizeList +
                '}';
    }
}
