/*
 * Holds one goods entry of a logistics result: success flag, commodity code, error message,
 * service label and delivery timing texts, all strings.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class GoodBean {
    /**
     * successFlag : 1
     * cmmdtyCode : 102024
     */

    public String successFlag;
    public String cmmdtyCode;
    public String errorMsg;
    public String serviceLabel;
    public String nearestCuttime;
    public String earliestArriveDate;
    public String delayDesc;
    public String agingDesc;
}
