/*
 * Holds two service texts: a day-limit description and a return flag.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

public class ServiceBean {
    /**
     * dayLimitDescprition : 暂无档期数据
     * returnFlag : 无退货
     */

    public String dayLimitDescprition;
    public String returnFlag;
}
