package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * Reply of the cross-border certification query.
 */
public class OverSeaCertBean implements Serializable {

    public String code;
    public String msg;
    public OverseaCertInfo data;
}
