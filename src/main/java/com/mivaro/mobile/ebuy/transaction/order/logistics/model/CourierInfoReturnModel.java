/*
 * Wraps a courier-info response by turning its "data" object into one CourierReviewOutModel, which
 * is reachable only through the getter.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 配送员信息返回数据模型
 */
public class CourierInfoReturnModel extends MyOrderBaseModel implements Serializable {
    private CourierReviewOutModel mCourierReviewOut ;

    public CourierInfoReturnModel(JSONObject json) {
        // Only the "data" object is read here; any other top-level keys of the response are not
        // kept.
        mCourierReviewOut = new CourierReviewOutModel(getJSONObject(json, "data"));
    }

    public CourierReviewOutModel getCourierReviewOut() {
        return mCourierReviewOut;
    }

}
