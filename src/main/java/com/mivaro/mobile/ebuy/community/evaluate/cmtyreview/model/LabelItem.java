/*
 * Holds one review label with its name, selection state, type, search parameter and several
 * counts, and reports view type 6 through ViewTypeItem. Every accessor stores or returns its field
 * directly, with nothing derived or checked. So a maintainer must keep counts such as labelCnt and
 * labelTotalCnt consistent where they are set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ViewTypeItem;

import java.io.Serializable;

public class LabelItem implements ViewTypeItem, Serializable{
    private String labelName;
    private int labelCnt;
    /**
     * The field is named isSelected but is reached through setSelected and isSelected; it is false
     * until set.
     */
    private boolean isSelected;
    private int labelTotalCnt;
    private String type;
    private String searchParam;

    /**
     * Like the other int counts, this stays 0 until its setter runs.
     */
    private int labelDefaultCnt;
    private int labelUnusedCnt;
    private boolean isExport = false;

    @Override
    public int getViewType() {
        return 6;
    }

    public void setLabelCnt(int labelCnt) {
        this.labelCnt = labelCnt;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setLabelTotalCnt(int labelTotalCnt) {
        this.labelTotalCnt = labelTotalCnt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelDefaultCnt(int labelDefaultCnt) {
        this.labelDefaultCnt = labelDefaultCnt;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public int getLabelCnt() {
        return labelCnt;
    }

    public void setLabelUnusedCnt(int labelUnusedCnt) {
        this.labelUnusedCnt = labelUnusedCnt;
    }

    public String getType() {
        return type;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public int getLabelTotalCnt() {
        return labelTotalCnt;
    }

    public int getLabelDefaultCnt() {
        return labelDefaultCnt;
    }

    public int getLabelUnusedCnt() {
        return labelUnusedCnt;
    }
}
