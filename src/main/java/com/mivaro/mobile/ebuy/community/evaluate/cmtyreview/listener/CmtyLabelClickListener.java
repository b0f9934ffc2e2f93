/*
 * CmtyReviewAdapter passes the listener it is given to each label header holder whenever that
 * header is bound.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.listener;

import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;

/**
 * 评价列表标签头：选中标签、切换集团聚合
 */
public interface CmtyLabelClickListener {

    void onReviewItemClick(LabelItem item, int position, boolean isClusterReviewNew, boolean isClusterMode);

    void onClusterChanged(boolean isCluster);
}
