/*
 * Tags coupon list items with a view type, either list data or the empty-result screen.
 */
package com.mivaro.mobile.pinbuy.business.user.model;

public interface IPinCouponModel {
    public static final int TYPE_SHOW_LIST = 0;//列表展示数据
    public static final int TYPE_SHOW_EMPTY = 1;//展示空数据对应的界面
    int getType();
}
