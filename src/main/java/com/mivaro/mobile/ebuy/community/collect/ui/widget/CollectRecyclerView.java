/*
 * Pull-to-refresh container whose content is a RestoreRecycleView with a custom header and footer.
 * Refresh and load readiness depend on whether the list can scroll further up or down.
 * finishRefresh and finishLoadMore end the current pull and set whether pull-to-load stays
 * enabled; list helpers pass false to stop paging after a short page.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.CollectHeaderLoadingLayout;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;

public class CollectRecyclerView extends PullBaseView {
    private CollectHeaderLoadingLayout headerLayout;
    private RestoreRecycleView restoreContentView;
    /**
     * Auto-load flag, off by default; this class only stores and returns it.
     */
    private boolean pullAutoLoad = false;

    public CollectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull-to-load starts enabled; the finish methods may turn it off.
        setPullLoadEnabled(true);
    }

    /**
     * Keeps the content view so the readiness checks can query its scroll state; it is set when
     * the superclass calls createContentView.
     */
    protected RestoreRecycleView createRestoreRecycleView(Context context, AttributeSet attrs) {
        return (restoreContentView = new RestoreRecycleView(context, attrs));
    }

    /**
     * 结束下拉刷新，并设置是否可以上拉加载
     *
     * @param noMoreDataViewAvailable    是否可以上拉加载更多
     */
    public final void finishRefresh(boolean noMoreDataViewAvailable) {
        // Passing true keeps load-more available after the refresh ends, false turns it off.
        onPullRefreshCompleted();
        setPullLoadEnabled(noMoreDataViewAvailable);
    }

    /**
     * 结束上拉加载，并设置是否可以继续上拉加载
     *
     * @param noMoreDataViewAvailable    是否可以上拉加载更多
     */
    public final void finishLoadMore(boolean noMoreDataViewAvailable) {
        onPullLoadCompleted();
        setPullLoadEnabled(noMoreDataViewAvailable);
    }

    @Override public boolean isPullAutoLoadEnabled() {
        return pullAutoLoad;
    }

    @Override public void setPullAutoLoadEnabled(boolean pullAutoLoad) {
        this.pullAutoLoad = pullAutoLoad;
    }

    @Override protected boolean isReadyForLoad() {
        // Direction 1 asks about scrolling downward, so loading is ready only when the list is at
        // its bottom; refresh below uses -1 for the top.
        return !ViewCompat.canScrollVertically(restoreContentView, 1);
    }

    @Override protected boolean isReadyForRefresh() {
        return !ViewCompat.canScrollVertically(restoreContentView, -1);
    }

    @Override protected View createContentView(Context context, AttributeSet attrs) {
        return createRestoreRecycleView(context, attrs);
    }

    @Override protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        // The attribute set is not passed to the footer.
        return new CollectLoadingLayout(context);
    }

    @Override protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return (headerLayout = new CollectHeaderLoadingLayout(context));
    }
}
