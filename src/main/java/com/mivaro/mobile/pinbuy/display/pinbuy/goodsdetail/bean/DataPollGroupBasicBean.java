/*
 * Describes one group entry with member image and nickname, a numeric createTime and an activity
 * id.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class DataPollGroupBasicBean {
    public String groupId;
    public String memberLogo;
    public String memberNick;
    public long createTime;
    public String actId;
}
