/*
 * Holds activity record values as plain public fields: a min and max amount, two message texts,
 * heat, participation text, assist value and activity type.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class ActRecordDataBean {
    public int minAmount;
    public int maxAmount;
    public String attentionMsg;
    public String promptMsg;
    public String hot; //热度
    /**
     * record : 今日有130人参与
     */

    public String record;
    /**
     * assisNum : 33
     */

    public String assisNum;//助力值
    /**
     * activityType : 1
     */

    public String activityType;
}
