/*
 * Loads the courier's reviews page by page as the list is scrolled. This listener sets loadingMore
 * but never clears it, so the page's result handling must reset the flag before another page can
 * be requested.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.widget.AbsListView;

import com.mivaro.mobile.ebuy.community.evaluate.task.EvaluateListTask;

/**
 * 评价列表停在底部、还有没取的评价时取下一页（每页 10 条），底部显示加载中
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    /** 页面 onNetResult 认的评价列表任务号和每页条数 */
    private static final int EVALUATE_LIST_TASK_ID = 0x9103;
    private static final int PAGE_SIZE = 10;

    private final CourierMainPageActivity activity;

    ListScrollListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only once scrolling has stopped; it never acts while a request is pending or before
        // prepareInfo supplies the courier id.
        if (scrollState != SCROLL_STATE_IDLE || activity.loadingMore || activity.prepareInfo == null) {
            return;
        }
        boolean atBottom = view.getLastVisiblePosition() >= view.getCount() - 1;
        // Example: with currentPage 2 and reviewCount 25, 20 < 25, so page 3 is requested; with
        // reviewCount 20 the check fails and nothing loads.
        if (atBottom && activity.currentPage * PAGE_SIZE < activity.reviewCount) {
            activity.loadingMore = true;
            activity.currentPage++;
            activity.loadMoreLayout.setVisibility(View.VISIBLE);
            EvaluateListTask task = new EvaluateListTask();
            task.setParams(activity.prepareInfo.courierId, String.valueOf(activity.currentPage), String.valueOf(PAGE_SIZE));
            task.setId(EVALUATE_LIST_TASK_ID);
            activity.executeNetTask(task);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
