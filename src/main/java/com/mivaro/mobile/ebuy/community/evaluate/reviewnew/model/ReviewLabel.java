/*
 * Holds one review label and whether it is selected in the filter. Several getters return the same
 * field: getName returns labelName, getCount returns labelCnt, getLabelType returns type, and
 * getReviewType and getLabelId return searchParam.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.io.Serializable;

/**
 * 评价标签：名称、数量、类型（user为用户标签）与查询参数
 */
public class ReviewLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String labelName;
    private int labelCnt;
    private String type;
    private String searchParam;
    /**
     * False on creation; only setSelected changes it.
     */
    private boolean selected;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelCnt() {
        return labelCnt;
    }

    public String getName() {
        return labelName;
    }

    public int getCount() {
        return labelCnt;
    }

    public void setLabelCnt(int labelCnt) {
        this.labelCnt = labelCnt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabelType() {
        return type;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    /**
     * 查询参数，如 total、install
     */
    public String getReviewType() {
        return searchParam;
    }

    public String getLabelId() {
        // Returns the same searchParam value as getSearchParam and getReviewType.
        return searchParam;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
