/*
 * Serializable bundle of paging state, product and label, together with a copy of the reviews
 * already loaded.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价聚合页的大图页继续加载评价所需的参数：已加载页数、总页数、商品、标签与已有评价
 */
public class CmtyEvaListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public int loadedPageNum;
    public int totalPageNum;
    public ProductInfo mEvaluateProduct;
    public LabelItem eveJuhelabel;
    public boolean isCu;
    private List<CmtyReview> evaluateList;

    public CmtyEvaListParam(int loadedPageNum, int totalPageNum, ProductInfo product, LabelItem label,
                            List<CmtyReview> evaluateList, boolean isCu) {
        this.loadedPageNum = loadedPageNum;
        this.totalPageNum = totalPageNum;
        this.mEvaluateProduct = product;
        this.eveJuhelabel = label;
        // Copies the list, so later changes to the caller's list do not show here; null stays
        // null.
        this.evaluateList = evaluateList == null ? null : new ArrayList<CmtyReview>(evaluateList);
        this.isCu = isCu;
    }

    public List<CmtyReview> getEvaluateList() {
        return evaluateList;
    }

    public boolean hasMore() {
        // For example, 2 of 5 pages loaded gives true, and 5 of 5 gives false.
        return loadedPageNum < totalPageNum;
    }
}
