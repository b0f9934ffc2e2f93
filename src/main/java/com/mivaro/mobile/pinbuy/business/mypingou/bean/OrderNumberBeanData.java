/*
 * Counts of orders waiting for payment and waiting for receipt, kept as strings.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

public class OrderNumberBeanData {

    public String waitPayCount;
    public String waitReceived;

}
