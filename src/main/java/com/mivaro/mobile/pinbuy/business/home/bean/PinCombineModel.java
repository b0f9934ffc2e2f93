/*
 * Bundles public lookup tables, all keyed by String, holding prices, sale and stock counts,
 * sub-codes, coupons, heat rates and picture strings, plus two switch values. Callers fill and
 * read the maps directly, since there are no methods.
 */
package com.mivaro.mobile.pinbuy.business.home.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;

import java.util.HashMap;

public class PinCombineModel {
	public int icpsSwitch;
	public String thermalSwitch;
	public HashMap<String, NormalPriceBean> mapPriceICPS = new HashMap<>();
	public HashMap<String, IndPriceBean> mapIndPrice = new HashMap<>();
	/**
	 * mapSaleStore and mapStock start null, unlike the other maps, which start empty, so check
	 * them for null before get or put.
	 */
	public HashMap<String, Integer> mapSaleStore;
	public HashMap<String, Integer> mapStock;
	public HashMap<String, SubCodeBean> mapSubCode = new HashMap<>();
	public HashMap<String, PinHomeListCouponInfo> mapCoupons = new HashMap<>();
	public HashMap<String, Integer> mapHeatRate = new HashMap<>();
	public HashMap<String, String> actPic = new HashMap<>();
	public HashMap<String, String> whitePic = new HashMap<>();
	public HashMap<String, String> actStoreInfo = new HashMap<>();
}
