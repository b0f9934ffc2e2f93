package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class NowBuyBean {
    /**
     * msg : 返回结果成功
     * code : 0000
     * v : 1.0.0.9
     * api : suning.buying.task.group.buyNow
     */

    public String msg;
    /**
     * code is text, so leading zeros survive; compare it as a string.
     */
    public String code;
    public String v;
    public String api;
    public String phoneNum;
    /**
     * Set by the caller, not parsed: whether the buy joins an existing group, and that group's id.
     */
    public boolean isJoinGroup;
    public String groupID;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
