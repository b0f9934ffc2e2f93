/*
 * Each method has an empty default, so a page overrides only what it needs. onCallBackListener
 * turns tag 1001 into onCityChanged and drops every other tag, and onGetDataListener returns null
 * unless overridden.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils;

import android.os.Bundle;

/**
 * 详情页与 GoodsDetailUtils 之间的回调。GoodsDetailUtils 在收货地址改变后发出 1001。
 */
public interface IGoodsDetailCallback {

    /** 收货地址（城市）已改变 */
    int TAG_CITY_CHANGED = 1001;

    default void onCallBackListener(int tag, Bundle info) {
        if (tag == TAG_CITY_CHANGED) {
            onCityChanged();
        }
    }

    default void onCityChanged() {
    }

    default void changeCityBack(String cityAddress) {
    }

    default void onCouponSuccess(String couponUrl) {
    }

    default void onCouponCancel() {
    }

    /**
     * 向详情页取数据，type 为数据种类；不提供时返回null
     */
    default Bundle onGetDataListener(int type, Bundle bundle) {
        return null;
    }
}
