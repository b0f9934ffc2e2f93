/*
 * Copies three string fields from a coupon-related JSON response into public fields; missing keys
 * read as empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class BalanceCouponModel {//券切面

    public String canUseCouponFlag;//是否操作优惠券(是否是可使用优惠券)
    public String payType;//支付方式
    public String cart2No;//二级订单号

    /**
     * A null response throws at the first read.
     */
    public BalanceCouponModel(JSONObject response) {
        canUseCouponFlag = response.optString("canUseCouponFlag");
        payType = response.optString("payType");
        cart2No = response.optString("cart2No");
    }
}
