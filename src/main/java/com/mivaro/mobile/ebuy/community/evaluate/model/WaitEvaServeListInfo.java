/*
 * Holds the awaiting-review service list and its total, both assigned by the caller through
 * setters. totalCount is stored on its own and is not derived from the size of serveList.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待评价服务列表
 */
public class WaitEvaServeListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int totalCount;
    private ArrayList<WaitEvaServeEvaInfo> serveList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<WaitEvaServeEvaInfo> getServeList() {
        return serveList;
    }

    public void setServeList(ArrayList<WaitEvaServeEvaInfo> serveList) {
        this.serveList = serveList;
    }
}
