/*
 * Parses a set-meal commodity from JSON, building child entries recursively from the
 * "childCmmdtyVOList" array. A statistics custom event is recorded for each instance built,
 * children included.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSetMealModel {
	private String activityType, cmmdtyCode, cmmdtyQty, shopCode;
	private List<OrderSetMealModel> childCmmdtyVOList;

	public OrderSetMealModel(JSONObject instanceObj) {

		this.activityType = instanceObj.optString("activityType");
		this.cmmdtyCode = instanceObj.optString("cmmdtyCode");
		this.cmmdtyQty = instanceObj.optString("cmmdtyQty");
		this.shopCode = instanceObj.optString("shopCode");
		// The label joins shopCode and cmmdtyCode. optString gives an empty string for missing
		// keys, so the event still fires with blank parts.
		StatisticsTools.customEvent("recommendation_trade", "recvalue", "order_orderbuy_1-1_p_" + shopCode + "_" + cmmdtyCode);
		JSONArray childCmmdtyVOListArray = instanceObj
				.optJSONArray("childCmmdtyVOList");
		if (childCmmdtyVOListArray != null
				&& childCmmdtyVOListArray.length() > 0) {
			// The list is created only when the array has entries. With no children,
			// getChildCmmdtyVOList returns null rather than an empty list.
			childCmmdtyVOList = new ArrayList<OrderSetMealModel>();
			for (int i = 0; i < childCmmdtyVOListArray.length(); i++) {
				JSONObject childObj = childCmmdtyVOListArray.optJSONObject(i);
				if (childObj != null) {
					OrderSetMealModel orderSetMeal = new OrderSetMealModel(childObj);
					childCmmdtyVOList.add(orderSetMeal);
				}
			}
		}
	}

	public String getActivityType() {
		return activityType;
	}

	public String getCmmdtyCode() {
		return cmmdtyCode;
	}

	public String getCmmdtyQty() {
		return cmmdtyQty;
	}

	public String getShopCode() {
		return shopCode;
	}

	/**
	 * May return null, so callers must check before iterating.
	 */
	public List<OrderSetMealModel> getChildCmmdtyVOList() {
		return childCmmdtyVOList;
	}
}
