package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * The order amounts after the chosen gift cards are applied (RecCardInfoTask).
 */
public class RecCardBean implements Serializable {

    public String code;
    public String msg;
    public RecCardData data;

    public static class RecCardData implements Serializable {
        public double totalPrice;
        public double cardPrice;
        public double payPrice;
        public double couponPrice;
    }
}
