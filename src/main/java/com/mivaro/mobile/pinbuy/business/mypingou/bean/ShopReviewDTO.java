package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * A collected shop's score; shopStar is shown as its rating.
 */
public class ShopReviewDTO {
    public String shopStar;
}
