package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

/**
 * Commodity codes can run past the 19 digits a long holds and carry leading zeros, so they stay
 * text.
 */
public class CommodityInfoBean {
    /**
     * commodityCode : 000000000000000000000000000
     */

    public String commodityCode;
    /**
     * charaterDesc1 : char
     */

    public String charaterDesc1;
    /**
     * charaterId2 : gg
     * charaterDesc2 : ggddd
     * charaterId1 : c
     */

    public String charaterId2;
    public String charaterDesc2;
    public String charaterId1;
}
