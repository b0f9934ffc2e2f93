package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * Reply of the gift-card SMS code request; data is the phone number the code went to.
 */
public class SendCardValidateCodeBean implements Serializable {

    public String code;
    public String msg;
    public String data;
}
