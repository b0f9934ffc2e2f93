/*
 * Wraps a RestoreRecycleView in PullBaseView to support pull-to-refresh at the top and loading
 * more at the bottom, by pull or automatically on scroll. The content view gets a scroll listener
 * that starts a load once the last adapter item's bottom is within view. The header is built from
 * a styleable flag and also supplies the refresh trigger distance. Callers end each cycle with
 * completeRefresh or completeLoad, whose hasMore flag turns pulling to load on or off.
 */
package com.mivaro.mobile.pinbuy.business.category.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;

public class RefreshLoadRecyclerView extends PullBaseView<RecyclerView> {

    private RestoreRecycleView mRecyclerView;
    private boolean mPullAutoLoadEnabled = false;
    private HeaderLoadingLayout mHeaderLayout;
    private FooterLoadingLayout mFooterLayout;
    /**
     * 是否还有更多
     */
    private boolean mHasMore;

    public RefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        mHasMore = true;
    }

    /**
     * Checks on every scroll event, so loading starts as soon as the list reaches its end.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (isPullAutoLoadEnabled() && isReadyForLoad()) {
                autoLoad();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };

    @Override
    protected RestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        mRecyclerView = new RestoreRecycleView(context, attrs);
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        return mRecyclerView;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    /**
     * When hasMore is false, pull-load is switched off; it is switched back on by a later call
     * with true.
     */
    public final void completeRefresh(boolean hasMore) {
        this.onPullRefreshCompleted();
        this.mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    public final void completeLoad(boolean hasMore) {
        this.onPullLoadCompleted();
        this.mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    private void autoLoad() {
        startLoading();
        resetFooterLayout();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        this.mPullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    /**
     * An empty list, or one with no layout manager, is always ready. Otherwise the view for
     * adapter position 0 must be laid out and its top no higher than the top padding; with padding
     * 16 and top 10 the difference is -6, so it is not ready.
     */
    @Override
    protected boolean isReadyForRefresh() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return true;
        } else {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                // A null view means the first item has scrolled out of layout, so the list is not
                // at its top.
                View firstChild = layoutManager.findViewByPosition(0);
                if (firstChild != null) {
                    if (firstChild.getTop() - mRecyclerView.getPaddingTop() < 0) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An empty list, a missing layout manager or an unlaid last item means not ready. The test
     * compares against this wrapper's height: with height 1000, bottom padding 20 and last bottom
     * 1010, 1010 - 20 - 1000 = -10, so loading can start.
     */
    @Override
    protected boolean isReadyForLoad() {
        if (mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return false;
        } else {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                View lastChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                if (lastChild != null) {
                    if (lastChild.getBottom() - mRecyclerView.getPaddingBottom() - getHeight() <= 0) {
                        return true;
                    }
                } else {
                    return false;
                }

            }
        }
        return false;
    }

    /**
     * Until the header exists, this uses the base class trigger.
     */
    @Override
    protected int getRefreshTrigger() {
        return (mHeaderLayout != null) ? mHeaderLayout.getRefreshTrigger() : super.getRefreshTrigger();
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLoadRecyclerView, 0, 0);
        // Reads attribute index 0 of the styleable, defaulting to false, and passes it on as the
        // header's isShowImg flag.
        boolean isShowImg = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // The reference is kept so getRefreshTrigger can ask the header for its height.
        mHeaderLayout = new HeaderLoadingLayout(context, isShowImg);
        return mHeaderLayout;
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        mFooterLayout = new FooterLoadingLayout(context);
        return mFooterLayout;
    }
}
