/*
 * Wrapper around the pending-order counts, which are held in data.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

public class OrderNumberBean {

    public OrderNumberBeanData data;

}
