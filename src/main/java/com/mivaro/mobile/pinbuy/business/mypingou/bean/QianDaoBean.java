/*
 * A single public field with no accessors or defaults.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 签到入口，data 为签到页地址
 */
public class QianDaoBean {
    public String data;
}
