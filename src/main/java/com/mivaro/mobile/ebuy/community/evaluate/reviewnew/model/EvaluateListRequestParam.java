/*
 * Carries the paging state, product, label and already loaded reviews, so the image viewer can
 * request further pages. hasMore compares the loaded and total page counts, and the public fields
 * can be updated as pages arrive.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图页继续加载评价所需的参数：已加载页数、总页数、商品、标签与已有评价
 */
public class EvaluateListRequestParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public int loadedPageNum;
    public int totalPageNum;
    public ProductInfo mEvaluateProduct;
    public ReviewLabel eveJuhelabel;
    public boolean isCu;
    private List<EvaluateItem> evaluates;

    public EvaluateListRequestParam(int loadedPageNum, int totalPageNum, ProductInfo product, ReviewLabel label,
            List<EvaluateItem> evaluates, boolean isCu) {
        this.loadedPageNum = loadedPageNum;
        this.totalPageNum = totalPageNum;
        this.mEvaluateProduct = product;
        this.eveJuhelabel = label;
        // The list is copied, so later changes to the caller's list do not reach this object; a
        // null list stays null.
        this.evaluates = evaluates == null ? null : new ArrayList<EvaluateItem>(evaluates);
        this.isCu = isCu;
    }

    public List<EvaluateItem> getEvaluates() {
        return evaluates;
    }

    public boolean hasMore() {
        // For example, 2 of 5 pages loaded gives true, and 5 of 5 gives false.
        return loadedPageNum < totalPageNum;
    }
}
