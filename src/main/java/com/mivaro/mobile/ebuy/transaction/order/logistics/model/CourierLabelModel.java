/*
 * Holds one courier label, with its name and usage count, parsed from a single JSON object;
 * CourierReviewOutModel builds one per entry of its label array.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 配送员信息-标签信息
 */
public class CourierLabelModel extends MyOrderBaseModel implements Serializable {
    private String mLabelName;//标签名称
    private long useCoun ;//标签使用频率

    public CourierLabelModel(JSONObject json) {
        mLabelName = getString(json, "labelName");
        // The count is read as a long through the base model helper, so it is not limited to int
        // range.
        useCoun = getLong(json, "useCount");
    }

    public String getLabelName() {
        return mLabelName;
    }

    public long getUseCoun() {
        return useCoun;
    }


}
