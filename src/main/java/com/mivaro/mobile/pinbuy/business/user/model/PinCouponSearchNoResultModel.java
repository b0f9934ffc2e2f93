/*
 * A coupon list item that always reports the empty-data view type, used when a search returns
 * nothing.
 */
package com.mivaro.mobile.pinbuy.business.user.model;

public class PinCouponSearchNoResultModel implements IPinCouponModel {
    @Override
    public int getType() {
        return IPinCouponModel.TYPE_SHOW_EMPTY;
    }
}
