/*
 * Holds the per-product lookup maps that PinCombineTask builds from one combined reply. Price and
 * sub-code maps start empty.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;

import java.util.HashMap;

public class PinCombineModel {
    public HashMap<String, PriceBean> mapPriceICPS = new HashMap<String, PriceBean>();
    public HashMap<String, IndPriceBean> mapIndPrice = new HashMap<String, IndPriceBean>();
    /**
     * Keyed by item code. It stays null unless the reply holds a non-empty sale array, so readers
     * must null-check it.
     */
    public HashMap<String, Integer> mapSaleStore;
    public HashMap<String, SubCodeBean> mapSubCode = new HashMap<String, SubCodeBean>();
    /**
     * Keyed by activity ID. It stays null unless stock data was returned.
     */
    public HashMap<String, Integer> mapStock;
}
