/*
 * Adds a code field beside the data field that QianDaoBean also has.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 优惠签到入口，data 为签到页地址
 */
public class YouHuiQianDaoBean {
    public String code;
    public String data;
}
