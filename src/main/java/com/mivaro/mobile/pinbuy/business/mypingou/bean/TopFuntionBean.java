/*
 * Two public text fields: the entry's label and its target address.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 个人中心顶部的关注、礼金、优惠入口之一
 */
public class TopFuntionBean {
    public String title;
    public String targetUrl;
}
