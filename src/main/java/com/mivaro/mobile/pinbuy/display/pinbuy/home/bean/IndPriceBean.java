/*
 * Holds one price and status response in public String fields, including an error code and
 * description, plus a subList of SubCode entries.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.bean;

import java.util.List;

public class IndPriceBean {

	public String errorCode;
	public String errorDesc;
	public String cmmdtyCode;
	public String saleStatus;
	public String locatCode;//门店商品使用，门店
	public String purchaseFlag;//门店商品使用，控制购买限制
	public String price;//门店商品使用，表示自营价，同SNPrice
	public String supplierCode;
	public String invStatus;//门店商品使用，控制商品购买
	public String plantCode;
	public String memberNum;//门店商品使用，控制商品购买
	public String activeId;
	public String snPrice;
	public String existFlag;
	public String bizCode;
	public String arrivalDate;
	public String priceType;
	public List<SubCode> subList;//拆单商品信息数组，拆单信息时使用
	
	/**
	 * Declares no fields, so each SubCode in subList carries no data.
	 */
	public static class SubCode{
		
	}

}
