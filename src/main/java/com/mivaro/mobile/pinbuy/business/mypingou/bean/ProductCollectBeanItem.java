/*
 * Holds one collected product row, with its name and code, its prices, its sale and stock status,
 * and several display flags. Every value is a string except type, which is private and reached
 * only through its getter and setter.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 我的收藏 商品收藏 Item
 */
public class ProductCollectBeanItem {

    public String catentryName;
    public String partnumber;
    public String price;
    public String custPrice;
    public String businessFlag;
    public String saleStatus;
    public String addCartShowFlag;
    public String inventoryStatus;
    public String priceShowFlag;
    public String lesCityId;
    public String priceChannel;
    public String productType;
    public String shopId;
    public String promotionBusinessFlag;
    public String arrivalShowFlag;
    public String channel;
    public String imgVersion;
    public String favoritePrice;
    public String shopType;
    public String arrivalSubscribedFlag;
    public String categoryCode;
    public String priceSubscribedFlag;
    /**
     * This is a separate field from shopType above, so each one is filled and read independently.
     */
    public String shoptType;
    public String bizCode;
    public String pgActionId;
    public String pgProductType;
    public String imgUrl;
    public String priceType;
    public String labelType;
    public String pgPrice;
    public String vipPrice;
    public String pdType;
    /**
     * Defaults to 0 until setType is called.
     */
    private int type;//商品类型

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
