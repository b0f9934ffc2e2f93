/*
 * Hosts a RecyclerView inside a pull-to-refresh base view, with a custom header for pull-down
 * refresh and a custom footer for load-more. Pull-down refresh is allowed only while the first
 * item's top edge is fully in view. Load-more starts on its own from the scroll listener once the
 * last item's bottom edge is within this view's height, if auto-load is on. Callers must finish
 * each cycle with refreshComplete or loadComplete, which also turn pull-load on or off according
 * to whether more data exists.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectLoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class RefreshLoadRestoreRecyclerView extends PullBaseView {
    /**
     * The last value passed to refreshComplete or loadComplete; it starts true.
     */
    private boolean hasMore;

    /**
     * Kept here rather than in the base class because both the getter and the setter are
     * overridden; the constructor turns it on.
     */
    private boolean pullAutoLoad = false;

    /**
     * When true, onTouchEvent returns false without reaching the base class, so pulls cannot
     * start.
     */
    private boolean touchDisabled = false;

    private RestoreRecycleView recycleView;

    private CollectHeaderLoadingLayout headerLayout;

    /**
     * Runs on every scroll step, so startLoadMore can fire on repeated steps while the list end
     * stays in view.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Both checks must pass: auto-load is enabled and the last item is laid out with its
            // bottom edge within this view's height.
            if (isPullAutoLoadEnabled() && isReadyForLoad()) {
                startLoadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    public RefreshLoadRestoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        hasMore = true;
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        startLoading();
        resetFooterLayout();
    }

    /**
     * Builds the inner list and keeps it in recycleView so the isReady checks can inspect its
     * children; over-scroll glow is turned off.
     */
    protected RestoreRecycleView createRecycleView(Context context, AttributeSet attrs) {
        recycleView = new RestoreRecycleView(context, attrs);
        recycleView.setOnScrollListener(scrollListener);
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return recycleView;
    }

    /**
     * 刷新完成
     *
     * @param hasMore 是否有更多数据
     */
    public final void refreshComplete(final boolean hasMore) {
        // Ends the refresh animation first, then enables pull-load only if the new data reports
        // more pages.
        onPullRefreshCompleted();
        this.hasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    /**
     * 加载更多结束
     *
     * @param hasMore 是否有更多数据
     */
    public final void loadComplete(final boolean hasMore) {
        // Same as refreshComplete, but ends the load-more state instead.
        onPullLoadCompleted();
        this.hasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        return createRecycleView(context, attrs);
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new CollectLoadingLayout(context);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        // Kept in a field so getHeaderLoadingLayout and getRefreshTrigger use this concrete
        // header.
        headerLayout = new CollectHeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    @Override
    protected int getRefreshTrigger() {
        // Before the header exists, the base class's trigger distance is used.
        if (headerLayout != null) {
            return headerLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoad;
    }

    @Override
    protected boolean isReadyForLoad() {
        boolean result = false;
        if (recycleView != null && recycleView.getChildCount() != 0) {
            RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
            if (layoutManager != null) {
                // findViewByPosition returns null when the last adapter position is not currently
                // laid out, so the result stays false until the list is scrolled near its end.
                View bottomView = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                if (bottomView != null) {
                    // Compares the item's bottom, less the list's bottom padding, with this outer
                    // view's height; for example, bottom 1200, padding 0 and height 1200 gives 0,
                    // so the list is ready to load.
                    result = bottomView.getBottom() - recycleView.getPaddingBottom() - getHeight() <= 0;
                }
            }
        }
        return result;
    }

    @Override
    protected boolean isReadyForRefresh() {
        // Defaults to true, so an empty list or one with no layout manager can always be pulled to
        // refresh.
        boolean result = true;
        if (recycleView != null && recycleView.getChildCount() != 0) {
            RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
            if (layoutManager != null) {
                View topView = layoutManager.findViewByPosition(0);
                if (topView != null) {
                    // Ready only when the first item's top is at or below the top padding; a top
                    // of -50 with padding 0 means the list is scrolled and a pull scrolls instead
                    // of refreshing.
                    result = topView.getTop() - recycleView.getPaddingTop() >= 0;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any exception from restoring saved state is logged and dropped, so the view keeps its
        // fresh state instead of crashing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception ex) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", ex.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchDisabled && super.onTouchEvent(event);
    }

    public void setCanTouch(boolean touch) {
        touchDisabled = !touch;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        pullAutoLoad = pullAutoLoadEnabled;
    }
}
