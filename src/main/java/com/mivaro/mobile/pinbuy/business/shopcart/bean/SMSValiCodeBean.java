package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * Reply of the order SMS code request; data carries the server's result code.
 */
public class SMSValiCodeBean implements Serializable {

    public String code;
    public String msg;
    public String data;
}
