/*
 * Fetches the live state of several activities in one request. The activity ids are joined into
 * the URL path, and the JSON reply's data array becomes a map from activityId to
 * PinPromotionState. Callers set the ids with one of the setParams overloads before the task runs,
 * and getUrl reads them when the request is built.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotion;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.PinPromotionState;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinCouponInfoTask extends SuningJsonTask {
	private String activityIDs;

	public void setParams(String activityIDs) {
		this.activityIDs = activityIDs;
	}

	/**
	 * Joins the activityIds of the list with commas. For example, ids "11" and "12" give ",11,12",
	 * and dropping the first comma leaves "11,12". A null or empty list leaves any earlier ids
	 * unchanged.
	 */
	public void setParams(List<PinPromotion> activitylist) {
		if (activitylist != null && !activitylist.isEmpty()) {
			StringBuffer pramBuffer = new StringBuffer();
			for (int i = 0; i < activitylist.size(); i++) {
				pramBuffer.append(",").append(activitylist.get(i).activityId);
			}
			activityIDs = pramBuffer.toString().replaceFirst(",", "");
		}
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		StringBuffer urlBuffer = new StringBuffer(SuningUrl.PIN_BUY_URL);
		// With ids "11,12" the URL is PIN_BUY_URL followed by
		// pgs/act/private/app/getPromFourPage_11,12_1_getUserQuan.do.
		urlBuffer.append("pgs/act/private/app/getPromFourPage_").append(activityIDs).append("_1_getUserQuan.do");
		return urlBuffer.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// There is no body; all input travels in the URL.
		return null;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		BasicNetResult result = new BasicNetResult(false);
		String errorCode = "";
		if (json != null) {
			// A null reply, or one with no code key, leaves errorCode empty, so the result stays
			// unsuccessful.
			errorCode = json.has("code") ? json.optString("code") : "";
		}
		if ("1".equals(errorCode)) {
			JSONArray jArray = null;
			if (json.has("data")) {
				jArray = json.optJSONArray("data");
			}
			// Code "1" with a missing or non-array data value still fails, while an empty array
			// succeeds with an empty map.
			if (jArray != null) {
				JSONObject itemObject = null;
				HashMap<String, PinPromotionState> map = new HashMap<String, PinPromotionState>();
				for (int i = 0; i < jArray.length(); i++) {
					itemObject = jArray.optJSONObject(i);
					PinPromotionState item = new PinPromotionState();
					item.actCount = itemObject.has("actCount") ? itemObject.optString("actCount") : "";
					item.activityId = itemObject.has("activityId") ? itemObject.optString("activityId")
							: "";
					item.dayRemainCount = itemObject.has("dayRemainCount") ? itemObject
							.optString("dayRemainCount") : "";
					item.isReceive = itemObject.has("isReceive") ? itemObject.optString("isReceive") : "";
					item.memberDayRemainCount = itemObject.has("memberDayRemainCount") ? itemObject
							.optString("memberDayRemainCount") : "";
					item.memberRemainCount = itemObject.has("memberRemainCount") ? itemObject
							.optString("memberRemainCount") : "";
					item.receiveTimes = itemObject.has("receiveTimes") ? itemObject.optInt("receiveTimes")
							: 0;
					item.remainAmt = itemObject.has("remainAmt") ? itemObject.optString("remainAmt") : "";
					item.remainCount = itemObject.has("remainCount") ? itemObject.optString("remainCount")
							: "";
					// The map is keyed by activityId: a later element with the same id replaces
					// the earlier one, and elements without the key all share the empty-string
					// key.
					map.put(item.activityId, item);
				}
				result = new BasicNetResult(true, map);
			} else {
				result = new BasicNetResult(false);
			}
		}
		return result;
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Network errors give an unsuccessful result with no data, the same as a rejected reply.
		return new BasicNetResult(false);
	}
}
