/*
 * Requests the delivery options for a cart from a gateway endpoint, sending region, city, address
 * and amount together with an optional set of address names. The constructor fixes the codes and
 * the amount, setParams may later copy the province-to-detail names from a Cart2DeliveryInfo, and
 * getRequestBody sends both groups plus a fixed version of "1". On success the reply JSON is
 * handed on whole.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取产品配送方式
 *
 */
public class ConfDeliInfoTask extends CartBaseTask {
	
	private String cityCode;
	private String address;
	private String regionCode;
	private String amount;
	
	/**
	 * Filled only by setParams; until it is called with non-null info, these five stay null yet
	 * are still added to the request body.
	 */
	private String districtName;
	private String cityName;
	private String provinceName;
	private String townName;
	private String detailedAddress;

	public ConfDeliInfoTask(String cityCode, String regionCode, String address, String amount) {
		super(-1);
		this.cityCode = cityCode;
		this.regionCode = regionCode;
		this.address = address;
		this.amount = amount;
	}
	
	/**
	 * A null argument leaves the five name fields unchanged, so a later null call keeps the names
	 * from an earlier one.
	 */
	public void setParams(Cart2DeliveryInfo deliveryInfo){
	        if(deliveryInfo != null){
	            provinceName  = deliveryInfo.provinceName;
	            cityName  = deliveryInfo.cityName;
	            districtName  = deliveryInfo.districtName;
	            townName  = deliveryInfo.townName;
	            detailedAddress  = deliveryInfo.detailAddress;
	        }
	    }

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return SuningUrl.PIN_BUY_URL + "pgs/cart/gateway/app/confDeliInfo.do";
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("regionCode", regionCode));
		parameters.add(new BasicNameValuePair("address", address));
		parameters.add(new BasicNameValuePair("cityCode", cityCode));
		parameters.add(new BasicNameValuePair("amount", amount));
		// The version is fixed at "1" and is not configurable.
		parameters.add(new BasicNameValuePair("version", "1"));
		parameters.add(new BasicNameValuePair("provinceName", provinceName));
	        parameters.add(new BasicNameValuePair("cityName", cityName));
	        parameters.add(new BasicNameValuePair("districtName", districtName));
	        parameters.add(new BasicNameValuePair("townName", townName));
	        parameters.add(new BasicNameValuePair("detailedAddress", detailedAddress));
		return parameters;
	}

	/**
	 * Success needs code "1" and passes on the full JSON. Otherwise the message is msg followed by
	 * the code in parentheses: msg "busy" with code "0" gives "busy(0)", and with both keys
	 * missing optString yields empty strings, so the message is "()".
	 */
	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		SuningNetResult result = null;
		String code = json.optString("code");
		if("1".equals(code)){
			result = new BasicNetResult(true, json);
		} else{
			String msg = json.optString("msg") + "(" + code + ")";
			result = new BasicNetResult(msg);
		}
		return result;
	}

}
