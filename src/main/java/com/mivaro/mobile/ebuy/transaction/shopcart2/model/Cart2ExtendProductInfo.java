/*
 * Represents an extend item attached to a cart product, read from a JSON object together with the
 * owning shop code. It answers the Cart2Product accessors so it can be handled like any other
 * product. Quantity and price stay as strings internally: quantity is parsed on each request, and
 * the price reported is warrantyPrice. extendJson writes the identifying, quantity and price
 * fields back into a new JSON object.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart2ExtendProductInfo extends Cart2Product {

	private String shopCode, isCollocation, cmmdtyCode;
	public String itemNo, cmmdtyName, cmmdtyQty, warrantyPrice;

	Cart2ExtendProductInfo(String shopCode, JSONObject jsonObject) {
		itemNo = this.getString(jsonObject, "itemNo");
		cmmdtyCode = this.getString(jsonObject, "cmmdtyCode");
		cmmdtyName = this.getString(jsonObject, "cmmdtyName");
		cmmdtyQty = this.getString(jsonObject, "cmmdtyQty");
		warrantyPrice = this.getString(jsonObject, "warrantyPrice");
		isCollocation = this.getString(jsonObject, "isCollocation");
		this.shopCode = shopCode;
	}

	public boolean isCollocation() {
		return "1".equals(isCollocation);
	}

	/**
	 * cmmdtyName and isCollocation are not written; only item number, code, quantity and warranty
	 * price go into the object.
	 */
	JSONObject extendJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("itemNo", itemNo);
			json.put("cmmdtyCode", cmmdtyCode);
			json.put("cmmdtyQty", cmmdtyQty);
			json.put("warrantyPrice", warrantyPrice);
		} catch (JSONException e) {
		}
		return json;
	}

	@Override
	public String getItemNo() {
		return itemNo;
	}

	@Override
	public String getCmmdtyCode() {
		return cmmdtyCode;
	}

	@Override
	public String getCmmdtyName() {
		return cmmdtyName;
	}

	@Override
	public boolean isExtend() {
		return true;
	}

	@Override
	public boolean isCollectionExtend() {
		return isCollocation();
	}

	@Override
	public String getImageUrl() {
		return TSCommonUtil.getUrl(shopCode, cmmdtyCode);
	}

	@Override
	public int getCmmdtyQty() {
		return Cart2Util.parserInt(cmmdtyQty);
	}

	@Override
	public String getCmmdtyPrice() {
		return warrantyPrice;
	}
}
