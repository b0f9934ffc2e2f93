/*
 * Holds a product bundle read from JSON together with its item list; the same shopId is passed
 * down to every ProductBundelItemModel it creates.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配套商品实体
 */
public class ProductBundelModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String kitPartNumber;
	private String cmmdtyTitle;
	private String imgeNum;
	private String bundelType;
	private String returnType;
	/**
	 * Created with the object, so it is never null, even when the JSON has no items or jsonItem is
	 * null.
	 */
	private ArrayList<ProductBundelItemModel> productList = new ArrayList<ProductBundelItemModel>();
	
	private String shopId;

	public ProductBundelModel(JSONObject jsonItem, String shopId) {
		if (jsonItem != null) {
			this.shopId = shopId;
			kitPartNumber = jsonItem.optString("kitPartNumber");
			cmmdtyTitle = jsonItem.optString("cmmdtyTitle");
			imgeNum = jsonItem.optString("imgeNum");
			bundelType = jsonItem.optString("bundelType");
			returnType = jsonItem.optString("returnType");
			JSONArray jsonArray = jsonItem.optJSONArray("productList");
			if (jsonArray != null && jsonArray.length() > 0) {
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					// An element that is not an object gives null here, which the item constructor
					// accepts by leaving its fields empty.
					productList.add(new ProductBundelItemModel(jsonArray.optJSONObject(i), shopId));
				}
			}
		}
	}

	public String getBundelType() {
		return bundelType;
	}

	public String getCmmdtyTitle() {
		return cmmdtyTitle;
	}

	public String getImgeNum() {
		return imgeNum;
	}

	public String getKitPartNumber() {
		return kitPartNumber;
	}

	/**
	 * Returns the live list, so changes made by callers affect this model.
	 */
	public ArrayList<ProductBundelItemModel> getProductList() {
		return productList;
	}

	public String getReturnType() {
		return returnType;
	}

	public String getShopId() {
		return shopId;
	}

}
