/*
 * Reads one label's type, id and name from JSON and then exposes them read-only.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import org.json.JSONObject;

/**
 * 推手评价可选的标签
 */
public class SetterLabel {
    private String labelType;
    private String labelId;
    private String labelName;

    /**
     * A missing key becomes an empty string, and a null object throws NullPointerException.
     */
    public SetterLabel(JSONObject json) {
        labelType = json.optString("labelType");
        labelId = json.optString("labelId");
        labelName = json.optString("labelName");
    }

    public String getLabelType() {
        return labelType;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
