/*
 * Wraps a RecyclerView in the pull-to-refresh base view, supplying the list, a header and a footer
 * loading layout, and the edge tests that decide when a pull may refresh or load. A scroll
 * listener on the list calls autoLoad whenever auto loading is on and isReadyForLoad finds the
 * last item at the bottom, so a load can start without a pull gesture.
 */
package com.mivaro.mobile.pinbuy.business.view.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;

public class PinRecyclerView extends PullBaseView<RecyclerView> {

    private boolean mPullAutoLoadEnabled = false;
    private PinRecyclerLoadingLayout mHeaderLayout;
    private PinSearchFooterLoadingView mFooterLayout;
    private RecyclerView mRecyclerView;

    public PinRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the base constructor calls createContentView, mOnScrollListener is still null at that
        // point, because field initializers run only after super returns; registering it again
        // here attaches the real listener.
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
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

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        // Runs on every scroll step, so the load check repeats as the list moves.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (isPullAutoLoadEnabled() && isReadyForLoad()) {
                autoLoad();
            }
        }
    };

    final void autoLoad() {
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
        // An empty or missing list counts as being at the top, so a pull may refresh.
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        // Returns null when item 0 is not laid out, which falls through to false.
        View firstChildView = layoutManager.findViewByPosition(0);
        if (firstChildView!=null && firstChildView.getTop() - mRecyclerView.getPaddingTop() >= 0) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isReadyForLoad() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        int lastItemPosition = layoutManager.getItemCount() - 1;
        View lastChildView = layoutManager.findViewByPosition(lastItemPosition);
        if (lastChildView == null) {
            return false;
        }

        // For example, with a height of 1000 and no padding, a last item with top 800 and height
        // 150 ends at 950, short of the bottom edge, so the list is ready to load; with top 900
        // its bottom is 1050, past 1000, so both tests fail.
        boolean incompleteVisible = lastChildView != null
                && (lastChildView.getTop() + lastChildView.getHeight() + mRecyclerView
                .getPaddingTop()) >= mRecyclerView.getHeight();
        if (!incompleteVisible) {
            return true;
        }

        boolean completeVisible = lastChildView != null
                && (lastChildView.getBottom() + mRecyclerView.getPaddingBottom()) <= mRecyclerView
                .getHeight();
        if (completeVisible) {
            return true;
        }

        return false;
    }

    @Override
    protected int getRefreshTrigger() {
        // Uses the header's own threshold once the header exists, and the base value otherwise.
        return mHeaderLayout != null ? mHeaderLayout.getRefreshTrigger() : super.getRefreshTrigger();
    }
}
