/*
 * Three public text fields, filled directly with no accessors.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 个人中心功能区的一项：图标、名称、跳转地址
 */
public class MyCenterFuncAdsBean {
    public String imgUrl;
    public String title;
    public String targetUrl;
}
