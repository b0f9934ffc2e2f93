/*
 * Parses a courier's profile from one JSON object: name, phone, avatar key, dispatch figures,
 * level text, review flag, satisfaction score and a list of labels. Scalar fields go through the
 * base model's typed getters. The label array is handed to parseLable, which wraps each entry in a
 * CourierLabelModel. The avatar getter does not return the stored value as is; it builds a full
 * image URL from it.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配送员信息
 */
public class CourierReviewOutModel extends MyOrderBaseModel implements Serializable {
    private String mCourierName;//配送员姓名
    private String mPhone;//配送员手机号
    /**
     * Stores only a key, not a full URL; getHeaderIconUrl turns it into a full image address.
     */
    private String mHeaderIconUrl;//头像
    /**
     * Dispatch count and distance are kept as strings exactly as received, so callers parse them
     * if they need numbers.
     */
    private String mDispatchCount; //当日配送量
    private String mDispatchKilometer;//本月配送距离
    private String mLevel;//配送员能力等级
    private String mLevelName;//自定义等级描述,如等级超过7级,以该字段为准
    private String mCourierType;//配送员性质(0：外包1：苏宁小易2：其他)
    private int mCourierReviewFlag ;//配送员点赞标识(0：未点赞；1：已点赞)
    private long mDispatchForMeCount ;//为我送货订单数
    private double mSatisfyScore;//配送员满意度
    /**
     * parseLable always assigns this field, so after construction it is an empty list rather than
     * null when no labels arrive.
     */
    private List<CourierLabelModel> mCourierLabels ;//配送者标签信息集


    public CourierReviewOutModel(JSONObject json) {
        mCourierName = getString(json, "courierName");
        mPhone = getString(json, "phone");
        mHeaderIconUrl = getString(json, "headerIconUrl");
        mDispatchCount = getString(json, "dispatchCount");
        mDispatchKilometer = getString(json, "dispatchKilometer");
        mLevel = getString(json, "level");
        mLevelName = getString(json, "levelName");
        mCourierType = getString(json, "courierType");
        mCourierReviewFlag = getInt(json, "courierReviewFlag");
        mDispatchForMeCount = getLong(json, "dispatchForMeCount");
        // Satisfaction is the only fractional value here and is read as a double.
        mSatisfyScore =getDouble(json,"satisfyScore");
        // Must run last in the constructor because it replaces mCourierLabels with a fresh list.
        parseLable(getJSONArray(json, "courierLabels"));
    }

    /**
     * Creates the list before the null check, so a missing or unreadable array still yields an
     * empty list. Each array index adds one CourierLabelModel, in array order.
     */
    private void parseLable(JSONArray array) {
        mCourierLabels = new ArrayList<>();
        if(array != null) {
            for(int i = 0; i < array.length(); i++) {
                JSONObject json = getJSONObject(array, i);
                mCourierLabels.add(new CourierLabelModel(json));
            }
        }
    }

    public String getCourierName() {
        return mCourierName;
    }

    public String getPhone() {
        return mPhone;
    }

    /**
     * Joins the image host constant, the fixed path segment, the stored key and ".jpg". For a key
     * "1234" the result ends in "uimg/LES/Courier/1234.jpg". A null key is concatenated as the
     * text "null".
     */
    public String getHeaderIconUrl() {
        //头像拼接
        return SuningUrl.IMAGE_SUNING_CN + "uimg/LES/Courier/" + mHeaderIconUrl + ".jpg";
    }

    public String getDispatchCount() {
        return mDispatchCount;
    }

    public String getDispatchKilometer() {
        return mDispatchKilometer;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getLevelName() {
        return mLevelName;
    }

    public String getCourierType() {
        return mCourierType;
    }

    public int getCourierReviewFlag() {
        return mCourierReviewFlag;
    }

    public long getDispatchForMeCount() {
        return mDispatchForMeCount;
    }

    public double getSatisfyScore() {
        return mSatisfyScore;
    }

    public List<CourierLabelModel> getCourierLabels() {
        return mCourierLabels;
    }
}
