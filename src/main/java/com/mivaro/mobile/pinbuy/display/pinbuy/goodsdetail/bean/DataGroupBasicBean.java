/*
 * Describes one group entry: its id, end time, member image and nickname, and an int quota.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class DataGroupBasicBean {
    public String groupId;
    public String endTime;
    public String memberLogo;
    public String memberNick;
    public int groupQuota;
}
