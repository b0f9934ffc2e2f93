/*
 * Holds one goods entry of SNLogisticsesBean: a success flag, a commodity code and an error
 * message.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class SNGoodBean {
    public String successFlag;
    public String cmmdtyCode;
    public String errorMsg;
}
