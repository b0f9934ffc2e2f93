/*
 * Holds one item of a product bundle, read from JSON and tagged with the shop id of the bundle it
 * belongs to.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 配套商品实体
 */
public class ProductBundelItemModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String subPartNumber;
	private String subId;
	private String subPartName;
	private String subCmmdtyTitle;
	private String subCategoryCode;
	private String subCatalogId;
	private String published;
	private String isMain;
	/**
	 * Parsed as a double, so a JSON value such as 2 is read as 2.0.
	 */
	private double count;
	private String seq;
	private String weight;
	private String sizeAttribute;
	
	/**
	 * Comes from the constructor argument, not from the item JSON.
	 */
	private String shopId;

	/**
	 * A null jsonItem leaves every field null, shopId included, and count at 0.0; otherwise
	 * missing string keys give empty strings.
	 */
	public ProductBundelItemModel(JSONObject jsonItem, String shopId) {
		if (jsonItem != null) {
			this.shopId = shopId;
			subPartNumber = jsonItem.optString("subPartNumber");
			subId = jsonItem.optString("subId");
			subPartName = jsonItem.optString("subPartName");
			subCmmdtyTitle = jsonItem.optString("subCmmdtyTitle");
			subCategoryCode = jsonItem.optString("subCategoryCode");
			subCatalogId = jsonItem.optString("subCatalogId");
			published = jsonItem.optString("published");
			isMain = jsonItem.optString("isMain");
			// optDouble yields NaN when "count" is missing or not numeric, so code that compares
			// or formats the count must expect NaN.
			count = jsonItem.optDouble("count");
			seq = jsonItem.optString("seq");
			weight = jsonItem.optString("weight");
			sizeAttribute = jsonItem.optString("sizeAttribute");
		}
	}

	public double getCount() {
		return count;
	}

	public String getIsMain() {
		return isMain;
	}

	public String getPublished() {
		return published;
	}

	public String getSeq() {
		return seq;
	}

	public String getShopId() {
		return shopId;
	}

	public String getSizeAttribute() {
		return sizeAttribute;
	}

	public String getSubCatalogId() {
		return subCatalogId;
	}

	public String getSubCategoryCode() {
		return subCategoryCode;
	}

	public String getSubCmmdtyTitle() {
		return subCmmdtyTitle;
	}

	public String getSubId() {
		return subId;
	}

	public String getSubPartName() {
		return subPartName;
	}

	public String getSubPartNumber() {
		return subPartNumber;
	}

	public String getWeight() {
		return weight;
	}

}
