/*
 * Holds one review filter label parsed from JSON: its name, a count read from labelCnt, a type,
 * and a search parameter that the list tasks put into their request URLs. After construction only
 * the selected flag can change, through its public setter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model;

import org.json.JSONObject;

public class ReviewLabel {
    private String labelName;
    private int labelCount;
    private String labelType;
    private String searchParam;
    /**
     * Not read from JSON; it starts false and changes only through setSelected.
     */
    private boolean selected;

    public ReviewLabel(JSONObject jsonObject) {
        setLabelName(jsonObject.optString("labelName"));
        setLabelCount(jsonObject.optInt("labelCnt"));
        setLabelType(jsonObject.optString("type"));
        setSearchParam(jsonObject.optString("searchParam"));
    }

    private void setLabelCount(int count) {
        this.labelCount = count;
    }

    private void setLabelName(String name) {
        this.labelName = name;
    }

    private void setLabelType(String type) {
        this.labelType = type;
    }

    private void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getSearchParam() {
        return searchParam;
    }
}
