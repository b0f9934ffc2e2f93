/*
 * A serializable holder for a list of FindModel entries together with a separate count.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏的发现内容列表
 */
public class FindListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from data and never derived from its size.
     */
    private int realCount;
    private ArrayList<FindModel> data;

    public int getRealCount() {
        return realCount;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public ArrayList<FindModel> getData() {
        return data;
    }

    public void setData(ArrayList<FindModel> data) {
        this.data = data;
    }
}
