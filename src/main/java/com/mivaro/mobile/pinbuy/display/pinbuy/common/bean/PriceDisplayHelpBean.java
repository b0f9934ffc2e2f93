/*
 * Mutable holder pairing a sold-out flag with a status string, both public fields that default to
 * false and null.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.common.bean;

public class PriceDisplayHelpBean {

    public boolean isSoldOut = false;
    public String priceBeanStatus = null;

    public PriceDisplayHelpBean() {

    }

    public PriceDisplayHelpBean(boolean isSoldOut, String priceBeanStatus) {
        this.isSoldOut = isSoldOut;
        this.priceBeanStatus = priceBeanStatus;
    }
}
