/*
 * Wraps the coupon response; requestData and loadMore read data.list from it.
 */
package com.mivaro.mobile.pinbuy.business.user.bean;

public class MyCouponBean {
  public DataBean data;
}
