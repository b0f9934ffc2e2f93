/*
 * Price range filter entry read from JSON. priceValue joins start and end as start_end, so 100 and
 * 200 give "100_200"; it stays null when either bound is missing or empty.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 类的描述：价格筛选数据
 * 
 */
public class FilterPrice {

	public String start;
	public String end;
	public String percent;
	/**
	 * start_end
	 * */
	public String priceValue;

	public FilterPrice(JSONObject json) {
		start = json.optString("start");
		end = json.optString("end");
		percent = json.optString("percent");
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
			priceValue = start + "_" + end;
		}
	}
}
