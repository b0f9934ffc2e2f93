package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * Reply of the real-time cross-border certification.
 */
public class EvtOverseaCertBean implements Serializable {

    public String code;
    public String msg;
}
