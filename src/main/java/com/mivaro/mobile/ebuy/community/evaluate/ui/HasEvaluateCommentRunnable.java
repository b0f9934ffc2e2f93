/*
 * Draws the footer of the reviewed tab by handing that view's fields to
 * ShowCommentRunnable.showFooter. The fields are read when run executes, not at construction.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

/**
 * 已评价页列表到底后画出底部（同 ShowCommentRunnable）
 */
class HasEvaluateCommentRunnable implements Runnable {

    private final WaitHasEvaluateView view;

    HasEvaluateCommentRunnable(WaitHasEvaluateView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ShowCommentRunnable.showFooter(view.mActivity, view.isDataNone, view.textTv, view.ll_gohome,
                view.ll_recommend, view.mCommentList, view.mChanggouCommentList);
    }
}
