/*
 * Holds one page of coupons plus a realCount number from the coupon response.
 */
package com.mivaro.mobile.pinbuy.business.user.bean;

import java.util.List;

public class DataBean {
  public List<MyCouponInfo> list;
  public int realCount;
}
