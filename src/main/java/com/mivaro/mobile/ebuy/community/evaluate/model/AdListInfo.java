/*
 * Holds one activity entry built from a JSON object or assembled through chained setters. The JSON
 * constructor copies seven string fields with optString, so a missing key leaves an empty string
 * rather than null. picId is never read from JSON and stays 0 until setPicId is called.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AdListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String activityCode;
	private String activityType;
	private String id;// 活动ID
	private String imgBonus;
	private String reviewBonus;
	private String status;
	private String TitleName;
	private int picId;
	public AdListInfo() {

	}

	/**
	 * jobj must be non-null, since its opt methods are called directly. The title is taken from
	 * the "phoneContent" key, not from a key named after the field.
	 */
	public AdListInfo(JSONObject jobj) {
		this.id = jobj.optString("id");
		this.reviewBonus = jobj.optString("reviewBonus");
		this.imgBonus = jobj.optString("imgBonus");
		this.TitleName = jobj.optString("phoneContent");
		this.status = jobj.optString("status");
		this.activityType = jobj.optString("activityType");
		this.activityCode = jobj.optString("activityCode");

	}

	public String getActivityCode() {
		return activityCode;
	}

	public String getActivityType() {
		return activityType;
	}

	public String getId() {
		return this.id;
	}

	public String getImgBonus() {
		return imgBonus;
	}

	public int getPicId() {
		return this.picId;
	}

	public String getReviewBonus() {
		return reviewBonus;
	}

	public String getStatus() {
		return status;
	}

	public String getTitleName() {
		return this.TitleName;
	}

	/**
	 * Every setter returns this, so calls can be chained, e.g. new
	 * AdListInfo().setId(a).setStatus(b).
	 */
	public AdListInfo setActivityCode(String activityCode) {
		this.activityCode = activityCode;
		return this;
	}

	public AdListInfo setActivityType(String activityType) {
		this.activityType = activityType;
		return this;
	}

	public AdListInfo setId(String id) {
		this.id = id;
		return this;
	}

	public AdListInfo setImgBonus(String bonu) {
		this.imgBonus = bonu;
		return this;
	}

	public AdListInfo setPicId(int id) {
		this.picId = id;
		return this;
	}

	public AdListInfo setReviewBonus(String bonus) {
		this.reviewBonus = bonus;
		return this;
	}

	public AdListInfo setStatus(String state) {
		this.status = state;
		return this;
	}

	public AdListInfo setTitleName(String TitileName) {
		this.TitleName = TitileName;
		return this;
	}
}
