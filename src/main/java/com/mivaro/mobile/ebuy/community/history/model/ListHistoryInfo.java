/*
 * Groups a list of HistoryInfo entries under one date string, with separate flags for selection
 * and edit mode. All fields are plain mutable values. The list is stored by reference, so changes
 * the caller makes to it show through getListHistoryInfos.
 */
package com.mivaro.mobile.ebuy.community.history.model;

import com.mivaro.mobile.ebuy.history.HistoryInfo;

import java.util.ArrayList;

/**
 * 集合历史信息
 */
public class ListHistoryInfo {
    private String date;
    private ArrayList<HistoryInfo> listHistoryInfos;
    private boolean isSelected;
    private boolean isEditAble;

    public String getDate() {
        return date;
    }

    public ArrayList<HistoryInfo> getListHistoryInfos() {
        return listHistoryInfos;
    }

    public boolean isEditAble() {
        return isEditAble;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEditAble(boolean isEditAble) {
        this.isEditAble = isEditAble;
    }

    public void setListHistoryInfos(ArrayList<HistoryInfo> listHistoryInfos) {
        this.listHistoryInfos = listHistoryInfos;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
