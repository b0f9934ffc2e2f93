/*
 * Pull-to-refresh wrapper around a RecyclerView, with the lion header above and the search footer
 * below. The constructor turns on refresh, load-more and auto-load. A scroll listener calls
 * autoLoad whenever auto-load is on and isReadyForLoad finds the last item's bottom within the
 * list. isReadyForRefresh allows a pull-down refresh only when the list is empty or its first item
 * is fully scrolled into view. The header's laid-out height serves as the refresh trigger.
 */
package com.mivaro.mobile.pinbuy.business.recommend.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;

/**
 * 拼购——为你推荐中的recycle view
 */
public class PinRecyclerView extends PullBaseView<RecyclerView> {

    /**
     * Set in createContentView. Both readiness checks treat null or a list with no children as
     * empty.
     */
    private RecyclerView mRecyclerView;
    //是否加载时自动加载更多
    private boolean mPullAutoLoadEnabled = false;

    private PinSearchFooterLoadingView mFooterLayout;
    private PinRecyclerLoadingLayout mHeaderLayout;

    /**
     * onScrolled fires on every scroll step, so autoLoad runs on each step for as long as both
     * checks hold.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView parent, int dx, int dy) {
            if (isPullAutoLoadEnabled() && isReadyForLoad()) {
                autoLoad();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    public PinRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        // This override only stores the flag that the scroll listener reads.
        setPullAutoLoadEnabled(true);
    }

    @Override
    protected RecyclerView createContentView(Context context, AttributeSet attrs) {
        mRecyclerView = new RecyclerView(context, attrs);
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        return mRecyclerView;
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        mHeaderLayout = new PinRecyclerLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        mFooterLayout = new PinSearchFooterLoadingView(context);
        return mFooterLayout;
    }

    /**
     * Starts loading first, then resets the footer layout.
     */
    private void autoLoad() {
        startLoading();
        resetFooterLayout();
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        mPullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    protected boolean isReadyForRefresh() {
        // 没有内容或没有布局管理器时视为可以刷新
        boolean returnValue = true;
        // do/while(false) lets each failed check break straight to the single return with whatever
        // value it has at that point.
        do {
            // An empty list or a missing layout manager leaves the value true, so pulling on an
            // empty list refreshes.
            if (null == mRecyclerView || mRecyclerView.getChildCount() == 0) {
                break;
            }
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (null == layoutManager) {
                break;
            }
            View firstView = layoutManager.findViewByPosition(0);
            // If position 0 has no attached view, the list is scrolled past it.
            if (firstView == null) {
                returnValue = false;
                break;
            }
            // The first item's top above the top padding means it is partly hidden. For example,
            // top 10 with padding 16 gives -6, so the list is not ready.
            if ((firstView.getTop() - mRecyclerView.getPaddingTop() < 0)) {
                returnValue = false;
                break;
            }
        } while (false);
        return returnValue;
    }

    @Override
    protected boolean isReadyForLoad() {
        boolean returnValue = false;
        do {
            if (null == mRecyclerView || mRecyclerView.getChildCount() == 0) {
                break;
            }
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (null == layoutManager) {
                break;
            }
            // getItemCount is at least one here in practice, since views are attached. Its last
            // position is the one that must be on screen.
            int index = layoutManager.getItemCount() - 1;
            View lastView = layoutManager.findViewByPosition(index);
            if (lastView == null) {
                break;
            }
            // Ready if top + height + paddingTop is less than the list height, or otherwise if
            // bottom + paddingBottom is at most that height. For example, with list height 1000
            // and no padding, a bottom of 1000 is ready but 1010 is not.
            if (lastView.getTop() + lastView.getHeight() + mRecyclerView.getPaddingTop() < mRecyclerView.getHeight() ? true
                    : !(lastView.getBottom() + mRecyclerView.getPaddingBottom() > mRecyclerView.getHeight())) {
                returnValue = true;
                break;
            }
        } while (false);
        return returnValue;
    }
    @Override
    protected int getRefreshTrigger() {
        // Uses the header's laid-out height, falling back to the superclass value only when no
        // header was created.
        return mHeaderLayout == null ? super.getRefreshTrigger() : mHeaderLayout.getRefreshTrigger();
    }
}
