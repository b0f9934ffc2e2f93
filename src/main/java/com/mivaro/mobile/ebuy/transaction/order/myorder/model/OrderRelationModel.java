/*
 * Builds an order-relation view model from a JSON object. The list always begins with a summary
 * entry holding the total amount and total count. One entry follows for each non-null object in
 * the "orderList" array. Every non-empty b2cOrderId is joined into a comma-separated string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRelationModel {
	private String headMsg, payMethod;
	private List<OrderRelationDetailModel> orderList;
    private String orderIds;
	public OrderRelationModel(JSONObject jsonObject) {
		this.headMsg = jsonObject.optString("headMsg");
		this.payMethod = jsonObject.optString("payMethod");
		orderList = new ArrayList<OrderRelationDetailModel>();
		// The totals entry is always at index 0, so readers of getOrderList see it first, even
		// when "orderList" is missing or empty.
		OrderRelationDetailModel relationTotal = new OrderRelationDetailModel(
				jsonObject.optString("totalAmount"),
				jsonObject.optString("totalNum"));
		orderList.add(relationTotal);

		JSONArray orderListArray = jsonObject.optJSONArray("orderList");
		StringBuilder ids = new StringBuilder();
		if (orderListArray != null && orderListArray.length() > 0) {
			int len = orderListArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject detailObject = orderListArray.optJSONObject(i);
				if (detailObject != null) {
					OrderRelationDetailModel relationDetail = new OrderRelationDetailModel(
							detailObject);
					if(!TextUtils.isEmpty(relationDetail.getB2cOrderId())) {
						// The comma is added only after the first id, so ids A and B give "A,B".
						// Details with an empty id are still listed but left out of the string.
						if(ids.length() > 0)
						ids.append(",");
						ids.append(relationDetail.getB2cOrderId());
					}
					orderList.add(relationDetail);
				}
			}

		}
        // Empty string, not null, when no detail has an id.
        orderIds = ids.toString();
	}

	public String getHeadMsg() {
		return headMsg;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public List<OrderRelationDetailModel> getOrderList() {
		return orderList;
	}

	public String getOrderIds() {
		return orderIds;
	}
}
