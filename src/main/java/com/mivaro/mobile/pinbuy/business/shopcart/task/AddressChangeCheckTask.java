/*
 * Asks the cart gateway whether a delivery address suits a cart amount, and turns the reply into a
 * map of quantity limits and invoice options. The constructor fixes the region and city codes, the
 * free-text address and the amount. setParams can add the province, city, district, town and
 * street names from a DeliveryInfo; it must run before getRequestBody, which reads those fields
 * when it is called. onNetResponse and onNetErrorResponse both return a BasicNetResult holding a
 * String-keyed map, so callers read one shape on success and on failure.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressChangeCheckTask extends SuningJsonTask {

	/**
	 * Used only to look up the localized 403 notice in onNetErrorResponse.
	 */
	private Context mContext;
	private String cityCode;
	private String regionCode;
	private String address;
	/**
	 * Sent as the version parameter on every request.
	 */
	public static final String VAL_VERSION = "1";
	private int amount;

	private String provinceName;
	private String cityName;
	private String districtName;
	private String townName;
	private String detailedAddress;
	/**
	 * Kept for callers through its getter and setter; it is not added to the request body.
	 */
	private boolean isFromTwictBuy;

	public AddressChangeCheckTask(Context c, String cityCode, String regionCode, String address, int amount) {
		this.mContext = c;
		this.cityCode = cityCode;
		this.regionCode = regionCode;
		this.address = address;
		this.amount = amount;
	}

	/**
	 * A null info changes nothing, so the five name fields stay as they were (null on a new task)
	 * and are added to the body with null values.
	 */
	public void setParams(DeliveryInfo info) {
		if(info != null){
			this.provinceName = info.provinceName;
			this.cityName = info.cityName;
			this.districtName = info.districtName;
			this.townName = info.townName;
			this.detailedAddress = info.detailAddress;
		}
	}

	@Override
	public int getMethod() {
		// GET
		return 0;
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// Codes and numbers come first, then the names. The int amount is sent as decimal text,
		// e.g. 3 becomes "3".
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("regionCode", regionCode));
		nameValuePairs.add(new BasicNameValuePair("address", address));
		nameValuePairs.add(new BasicNameValuePair("cityCode", cityCode));
		nameValuePairs.add(new BasicNameValuePair("amount", Integer.toString(amount)));
		nameValuePairs.add(new BasicNameValuePair("version", VAL_VERSION));
		nameValuePairs.add(new BasicNameValuePair("provinceName", provinceName));
		nameValuePairs.add(new BasicNameValuePair("cityName", cityName));
		nameValuePairs.add(new BasicNameValuePair("districtName", districtName));
		nameValuePairs.add(new BasicNameValuePair("townName", townName));
		nameValuePairs.add(new BasicNameValuePair("detailedAddress", detailedAddress));
		return nameValuePairs;
	}

	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer();
		// The endpoint path is appended to the shared pin-buy base URL.
		sb.append(SuningUrl.PIN_BUY_URL).append("pgs/cart/gateway/app/confDeliInfo.do");
		return sb.toString();
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject resultObj) {
		String errorMsg = "";
		// optString gives "" when code is absent, so such a reply takes the failure branch.
		String errorCode = resultObj.optString("code");
		// Success needs both code "1" and a JSON object under data. A "1" reply without that
		// object falls through to the failure map below.
		if ("1".equals(errorCode)) {
			JSONObject resultData = null;
			if (resultObj.has("data")) {
				resultData = resultObj.optJSONObject("data");
			}
			if (resultData != null) {
				Map<String, Object> data = new HashMap<>();
				// Each value falls back to a default when its key is absent: minAmount 1,
				// maxAmount 99, remainAmount 99, einvoiceFlag 0. A key that is present but not
				// numeric gives optInt's 0 instead. Example: data {"maxAmount":5} yields min 1,
				// max 5, remain 99.
				int minAmount = 1;
				if (resultData.has("minAmount")) {
					minAmount = resultData.optInt("minAmount");
				}
				int maxAmount = 99;
				if (resultData.has("maxAmount")) {
					maxAmount = resultData.optInt("maxAmount");
				}
				int remainAmount = 99;
				if (resultData.has("remainAmount")) {
					remainAmount = resultData.optInt("remainAmount");
				}
				int einvoiceFlag = 0;
				if (resultData.has("einvoiceFlag")) {
					einvoiceFlag = resultData.optInt("einvoiceFlag");
				}
				// When specialMsg is absent, the fixed code "03" is used.
				String specialMsg = "03";
				if (resultData.has("specialMsg")) {
					specialMsg = resultData.optString("specialMsg");
				}
				String invoiceNotice = "";
				if (resultData.has("invoiceNotice")) {
					invoiceNotice = resultData.optString("invoiceNotice");
				}
				List<String> availableInvoices = new ArrayList<>();
				// optJSONArray returns null for a missing or non-array value, which leaves the
				// list empty. Each element is read with optString, so a number such as 2 is stored
				// as "2".
				JSONArray invoiceArr = resultData.optJSONArray("availableInvoiceTypes");
				if (invoiceArr != null) {
					for(int i = 0; i < invoiceArr.length(); i++){
						availableInvoices.add(invoiceArr.optString(i));
					}
				}

				// Callers read the result by these exact keys; availableInvoiceTypes is always a
				// List, possibly empty.
				data.put("minAmount", minAmount);
				data.put("maxAmount", maxAmount);
				data.put("remainAmount", remainAmount);
				data.put("einvoiceFlag", einvoiceFlag);
				data.put("specialMsg", specialMsg);
				data.put("availableInvoiceTypes", availableInvoices);
				data.put("invoiceNotice", invoiceNotice);
				return new BasicNetResult(true, data);
			}
		}
		Map<String, Object> data = new HashMap<>();
		// The message is the server msg followed by the code in brackets, e.g. msg "busy" with
		// code "2" gives "busy(2)". A reply with neither key gives "()".
		errorMsg += resultObj.optString("msg") + "(" + errorCode + ")";
		data.put("code", errorCode);
		data.put("msg", errorMsg);
		return new BasicNetResult(false, data);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Empty code and msg keep the same keys as a reply failure. Only HTTP 403 adds netErrCode
		// and a localized netErrMsg.
		Map<String, Object> data = new HashMap<>();
		data.put("code", "");
		data.put("msg", "");
		if (error.statusCode == 403) {
			data.put("netErrCode", "403");
			data.put("netErrMsg", mContext.getString(R.string.pin_net_error_403_notice_1));
		}
		SuningLog.e("pingou", "ShowCartTask request fail");
		return new BasicNetResult(false, data);
	}

	public boolean isFromTwictBuy() {
		return isFromTwictBuy;
	}

	public void setFromTwictBuy(boolean fromTwictBuy) {
		isFromTwictBuy = fromTwictBuy;
	}
}
