/*
 * Two public text fields: the image address and where a tap leads.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 个人中心广告轮播的一张图
 */
public class MyCenterAdsNewBean {
    public String imgUrl;
    public String targetUrl;
}
