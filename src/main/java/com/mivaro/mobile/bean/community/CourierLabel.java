/*
 * Reads one courier rating label from a JSON object, keeping the name from "labelName" and the
 * usage count from "useCount", both as strings.
 */
package com.mivaro.mobile.bean.community;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 配送员的一个评价标签与其被选用的次数
 */
public class CourierLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 标签名称 */
    private String labelName;
    /** 标签使用次数 */
    private String count;

    /**
     * A missing labelName becomes an empty string and a missing useCount becomes "0"; a null json
     * throws NullPointerException.
     */
    public CourierLabel(JSONObject json) {
        labelName = json.optString("labelName");
        count = json.optString("useCount", "0");
    }

    public String getLabelName() {
        return labelName;
    }

    public String getCount() {
        return count;
    }
}
