/*
 * Carries either one related sub-order read from JSON or, through the second constructor, a totals
 * row that holds only the summed amount and count. OrderRelationModel puts the totals row first in
 * its list.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

public class OrderRelationDetailModel {
	private String omsOrderId, b2cOrderId, vendorCode, vendorName, saleCount,
			realPayAmt;

	public OrderRelationDetailModel(JSONObject orderDetailObject) {
		this.omsOrderId = orderDetailObject.optString("omsOrderId");
		this.b2cOrderId = orderDetailObject.optString("b2cOrderId");
		this.vendorCode = orderDetailObject.optString("vendorCode");
		this.vendorName = orderDetailObject.optString("vendorName");
		this.saleCount = orderDetailObject.optString("saleCount");
		this.realPayAmt = orderDetailObject.optString("realPayAmt");
	}

	/**
	 * Leaves omsOrderId, b2cOrderId, vendorCode and vendorName null, so their getters return null
	 * for the totals row.
	 */
	public OrderRelationDetailModel(String totalRealPayAmt,
			String totalSaleCount) {
		this.saleCount = totalSaleCount;
		this.realPayAmt = totalRealPayAmt;
	}

	public String getOmsOrderId() {
		return omsOrderId;
	}

	public String getB2cOrderId() {
		return b2cOrderId;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public String getRealPayAmt() {
		return realPayAmt;
	}
}
