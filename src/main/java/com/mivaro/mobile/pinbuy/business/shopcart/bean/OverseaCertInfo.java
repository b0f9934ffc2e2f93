package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * The buyer's stored cross-border certification; an empty certNo means not yet certified.
 */
public class OverseaCertInfo implements Serializable {

    private String certNo;
    private int overseaNum;

    public String getCertNo() {
        return certNo;
    }

    public int getOverseaNum() {
        return overseaNum;
    }
}
