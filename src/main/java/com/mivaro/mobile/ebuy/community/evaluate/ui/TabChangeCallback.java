/*
 * Builds each tab's list adapter only on the first visit, using a null mEvaluateAdapter to mean
 * the adapter is not built yet, so revisiting a tab keeps its adapter and loaded rows. Index 0
 * passes 0 to the goods view's createAdapter; the other three views take no argument.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import com.mivaro.mobile.ebuy.community.evaluate.custom.TabPagerController;

/**
 * 头一次翻到某页时才给它建列表，列表一建好就取第一页：
 * 0 商品，1 配送员，2 推手，3 已评价
 */
class TabChangeCallback implements TabPagerController.TabChangeListener {

    private final WaitEvaluateListActivity activity;

    TabChangeCallback(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        switch (index) {
            case 0:
                if (activity.evaluateView.mEvaluateAdapter == null) {
                    activity.evaluateView.createAdapter(0);
                }
                break;
            case 1:
                if (activity.courierView.mEvaluateAdapter == null) {
                    activity.courierView.createAdapter();
                }
                break;
            case 2:
                if (activity.setterView.mEvaluateAdapter == null) {
                    activity.setterView.createAdapter();
                }
                break;
            case 3:
                if (activity.hasEvaluateView.mEvaluateAdapter == null) {
                    activity.hasEvaluateView.createAdapter();
                }
                break;
            // Any other index, such as -1 or 4, changes nothing.
            default:
                break;
        }
    }
}
