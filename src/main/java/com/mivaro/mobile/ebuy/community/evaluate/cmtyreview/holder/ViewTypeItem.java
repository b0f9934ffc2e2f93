/*
 * Read by CmtyReviewAdapter.viewTypeOf to pick each row's holder.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

/**
 * 评价列表中的一行：按视图类型选择对应的 holder
 */
public interface ViewTypeItem {

    int getViewType();
}
