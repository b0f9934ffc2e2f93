/*
 * Serializable holder for one activity entry, with bonus, status, type and title values all kept
 * as strings. It is filled either through chained setters or through the JSON constructor.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AdListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String activityType;
    private String id;
    /**
     * The JSON constructor does not read this field, so it stays 0 until setPicId is called.
     */
    private int picId;
    private String reviewBonus;
    private String imgBonus;
    private String status;
    /**
     * Filled from the JSON key phoneContent, not from a key with its own name.
     */
    private String TitleName;
    private String activityCode;

    public String getActivityCode() {
        return activityCode;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * AdListInfo().setId(id).setStatus(status).
     */
    public AdListInfo setActivityCode(String activityCode) {
        this.activityCode = activityCode;
        return this;
    }

    public String getId() {
        return id;
    }

    public AdListInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getReviewBonus() {
        return reviewBonus;
    }

    public AdListInfo setReviewBonus(String reviewBonus) {
        this.reviewBonus = reviewBonus;
        return this;
    }

    public String getImgBonus() {
        return imgBonus;
    }

    public AdListInfo setImgBonus(String imgBonus) {
        this.imgBonus = imgBonus;
        return this;
    }


    public String getStatus() {
        return status;
    }

    public AdListInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getActivityType() {
        return activityType;
    }

    public AdListInfo setActivityType(String activityType) {
        this.activityType = activityType;
        return this;
    }

    public int getPicId() {
        return picId;
    }

    public AdListInfo setPicId(int picId) {
        this.picId = picId;
        return this;
    }


    public String getTitleName() {
        return TitleName;
    }

    public AdListInfo setTitleName(String titleName) {
        TitleName = titleName;
        return this;
    }

    public AdListInfo() {

    }

    /**
     * Expects a non-null object. optString gives an empty string for each missing key, so no
     * parsed string field is left null.
     */
    public AdListInfo(JSONObject object) {
        id = object.optString("id");
        reviewBonus = object.optString("reviewBonus");
        imgBonus = object.optString("imgBonus");
        TitleName = object.optString("phoneContent");
        status = object.optString("status");
        activityType = object.optString("activityType");
        activityCode =  object.optString("activityCode");
    }
}
