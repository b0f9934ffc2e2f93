/*
 * Carries paging state for review-list loading: the product, a status string, the items gathered
 * so far and how many pages are loaded against the total available.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取评价列表请求参数
 *
 */
public class EvaListRequestParam implements Serializable {
    public final EvaluateProduct mEvaluateProduct;
    public final String mStatus;
    /**
     * Public and non-final, so it can be advanced while every other field stays fixed.
     */
    public int loadedPageNum;

    private final List<EvaListItemInfo> mDataList;

    private final int totalPageNum;

    public EvaListRequestParam(
            int loadedPageNum, int totalPageNum,
            EvaluateProduct evaluateProduct, String status, List<EvaListItemInfo> dataList
    ) {
        this.loadedPageNum = loadedPageNum;
        this.totalPageNum = totalPageNum;
        this.mEvaluateProduct = evaluateProduct;
        this.mStatus = status;

        // Keeps the caller's own list object, so items the caller adds later show up through
        // getmDataList.
        this.mDataList = dataList;
    }

    /**
     * With 2 of 5 pages loaded this returns true, at 5 of 5 false, and a total of 0 gives false
     * for any non-negative loaded count.
     */
    public boolean canRequestMore() {
        return loadedPageNum < totalPageNum;
    }

    public List<EvaListItemInfo> getmDataList() {
        return mDataList;
    }
}
