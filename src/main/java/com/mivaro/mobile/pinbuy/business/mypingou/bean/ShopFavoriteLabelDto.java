package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * A collected shop's label as the collect list answers it; the list shows none of its fields.
 */
public class ShopFavoriteLabelDto {
}
