/*
 * Collects the parsed blocks of the combined channel-detail reply that PinCombineTask fills:
 * prices, special-goods prices, badge data, stock, heat values, sale counts and the heat switch.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.model;

import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;

import java.util.HashMap;

public class PinCombineModel {
    public HashMap<String, PriceBean> mapPriceICPS = new HashMap<>();//key = partnumber+"_"+vendor
    public HashMap<String, IndPriceBean> mapIndPrice = new HashMap<>();//key = partnumber+"_"+vendor
    public HashMap<String, SubCodeBean> mapSubCode = new HashMap<>();
    public HashMap<String, String> actPic = new HashMap<>();
    /**
     * It has no initializer, so it stays null unless the reply carried a stock block with code "1"
     * and data.
     */
    public HashMap<String, Integer> mapStock;
    public HashMap<String, PinHomeListCouponInfo> mapCoupons = new HashMap<>();
    public HashMap<String, Integer> mapHeatRate = new HashMap<>();
    /**
     * Null by default too, and keyed by each entry's itemCode.
     */
    public HashMap<String, Integer> mapSaleStore;
    public String thermalSwitch;
}
