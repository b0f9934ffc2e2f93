/*
 * Holds one delivery arrival interval and an optional punctuality fee. For display it formats the
 * interval and appends the fee through a string resource when a fee is present.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

public class Cart2Interval extends Cart2BaseModel {
	private String punctualityFee;
	public String arrivalInterval, intervalX;

	Cart2Interval(JSONObject info) {
		this.arrivalInterval = info.optString("arrivalInterval");
		this.punctualityFee = info.optString("punctualityFee");
	}

	Cart2Interval(String arrivalInterval) {
		this.arrivalInterval = arrivalInterval;
		this.punctualityFee = "";
	}

	Cart2Interval(String arrivalInterval, String intervalX) {
		this.arrivalInterval = arrivalInterval;
		this.intervalX = intervalX;
	}

	public String getArrivalInterval() {
		// The two-argument constructor leaves punctualityFee null, which TextUtils.isEmpty treats
		// as empty, so such objects return arrivalInterval unchanged.
		return TextUtils.isEmpty(punctualityFee) ? arrivalInterval : TSCommonUtil.getString(R.string.act_cart2_strategy_time_fee, getShowInterval(), punctualityFee);
	}

	private String getShowInterval() {
		String showInterval;
		if (TextUtils.isEmpty(this.arrivalInterval)) {
			showInterval = "";
		} else {
			String[] times = arrivalInterval.split("-");
			// Keeps only the first two dash-separated parts when there are three or more: a-b-c
			// becomes a-b, while a-b is kept whole.
			showInterval = times.length >= 3 ? times[0] + "-" + times[1] : arrivalInterval;
		}
		return showInterval;
	}

	public boolean isSameInterval(String deliverTime) {
		// Substring match, so any deliverTime contained anywhere in arrivalInterval counts as the
		// same interval.
		return arrivalInterval.contains(deliverTime);
	}

}
