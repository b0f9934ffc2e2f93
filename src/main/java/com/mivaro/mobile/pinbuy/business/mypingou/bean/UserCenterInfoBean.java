/*
 * User info payload found in the data field of MyPinUserBaseInfoBean.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 用户体系信息
 */
public class UserCenterInfoBean {
    public String messageNum;
    public String nickName;
    public String memberLogo;
    public String personCenterTitle;
    public int    messageType;//消息类型
}
