/*
 * Holds the result of a collect or uncollect request; the store list fragment checks returnCode
 * for "0".
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

public class CheckGoodsCollectBean {
    public String msg;
    public String code;
    public String returnMsg;
    public String returnCode;
    public String api;

}
