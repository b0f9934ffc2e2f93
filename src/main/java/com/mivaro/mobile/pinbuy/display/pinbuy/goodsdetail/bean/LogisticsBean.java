/*
 * Holds a logistics result: string flags and error message, delivery time texts, and a GoodsBean
 * list of per-item results.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class LogisticsBean {
    public String errorMsg;
    public String successFlag;
    public String deliverableFlag;
    public GoodsBean goods;
    public String nearestCuttime;
    public String earliestArriveDate;
}
