/*
 * Response wrapper whose data carries the user's nickname, avatar and message info.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

public class MyPinUserBaseInfoBean {
    public String api;
    public String code;
    public String msg;
    public UserCenterInfoBean data;
    public String v;
}
