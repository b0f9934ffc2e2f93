/*
 * Carries the bound phone and the success flag from the call-commodities query.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.bean;


public class QueryCallCommondiesBean {
    public String bindPhone;
    public String isSuccess;
}
