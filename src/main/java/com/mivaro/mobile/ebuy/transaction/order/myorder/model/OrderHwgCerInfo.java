/*
 * Read-only holder for four strings copied from a JSON object in the constructor, with a getter
 * for each and no further logic; a missing key yields an empty string. OrderNewInfoModel builds
 * one only when an order carries a hwgCertInfo object.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 订单海外购支付人实名认证信息
 */
public class OrderHwgCerInfo {
	private String certContent;
	private String certInfoUrl;
	private String certNo;
	private String payerName;

	public OrderHwgCerInfo(JSONObject certInfoObject) {
		this.certContent = certInfoObject.optString("certContent");
		this.certInfoUrl = certInfoObject.optString("certInfoUrl");
		this.certNo = certInfoObject.optString("certNo");
		this.payerName = certInfoObject.optString("payerName");
	}

	public String getCertContent() {
		return certContent;
	}

	public String getCertInfoUrl() {
		return certInfoUrl;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getPayerName() {
		return payerName;
	}
}
