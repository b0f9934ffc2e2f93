/*
 * Describes one favourite store row, including its label, score and new products. Each field is
 * public except type, which is reached only through its getter and setter.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

import java.util.List;

public class DianPuItemBean {

    public String logoUrl;
    public String shopId;
    public String shopName;
    public String isLable;
    public String labelType;
    public String hasActFlag;
    public ShopFavoriteLabelDto label;
    public ShopReviewDTO shopScore;
    public List<NewPdtInfoDto> newProducts;
    public Object flags;
    public String shopCustCnt;
    public String createTime;
    public String isNew;
    public String shopType;
    public String tagName;
    /**
     * The store list fragment builds placeholder rows by setting 1 or 3 here. Any bean that is
     * never given a value keeps the int default of 0.
     */
    private int type; // 1空白状态 3无更多数据 0正常状态

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
