/*
 * Wraps the group-detail page in a ScrollView that turns a downward drag at the very top into a
 * growing pull-to-refresh header, and that starts load-more once the bottom of the content comes
 * into view. The page gives the header, footer and error views and the listeners through setters.
 * Touches drive the header height and state in onTouchEvent, and onScrollChanged watches for the
 * bottom. The mPullRefreshing and mPullLoading flags block repeat triggers until the page calls
 * doRefreshComplete or stopLoadMore. Refresh and load-more each notify the dedicated listener and
 * the XListView listener, whichever are set.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.ShowListEmptyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewFooter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewHeaderWithLionHome;

/**
 * 团详情整页滚动：顶部下拉刷新（头部视图由页面给出），滚到底部时加载更多（底部视图、错误视图由页面给出）。
 */
public class PullLoadMoreScrollView extends ScrollView {

    /**
     * Called once per pull, when the header is released at or past its full height; no further
     * refresh fires until doRefreshComplete.
     */
    public interface OnRefreshScrollViewListener {
        void onRefresh();
    }

    /**
     * Called when scrolling reaches the bottom with pull-load enabled; it fires once until
     * stopLoadMore clears the loading flag.
     */
    public interface OnScrollViewBottomListener {
        void onScrollBottomListener();
    }

    public interface ScrollViewListener {
        /**
         * Receives STATE_TOUCH_SCROLL on finger down and STATE_IDLE when the gesture ends; no
         * other value is ever passed.
         */
        void onScrollStateChanged(ScrollView scrollView, int scrollState);

        /**
         * Receives the new vertical scroll offset on every scroll change.
         */
        void onRealScrollChanged(int scrollPosY);
    }

    /**
     * Divisor applied to finger travel while the header is pulled: a 90 px drag grows the header
     * by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Touch states passed on to onScrollStateChanged.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_TOUCH_SCROLL = 1;

    private XListViewHeaderWithLionHome mHeaderView;
    private XListViewFooter mFooterView;
    private ShowListEmptyView mErrorView;
    private OnRefreshScrollViewListener mRefreshListener;
    private OnScrollViewBottomListener mBottomListener;
    private ScrollViewListener mScrollViewListener;
    private XListView.IXListViewListener mXListViewListener;

    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mPullRefreshing;
    /**
     * -1 means no touch position is recorded; it is reset when a gesture ends, so the next gesture
     * starts fresh.
     */
    private float mLastY = -1;
    /**
     * Full header height in pixels, set lazily to 60 dp on the first pull; until then it is 0,
     * which blocks refresh on release.
     */
    private int mHeaderHeight;

    public PullLoadMoreScrollView(Context context) {
        super(context);
    }

    public PullLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(XListViewHeaderWithLionHome headerView) {
        mHeaderView = headerView;
    }

    public void setmFooterView(XListViewFooter footerView) {
        mFooterView = footerView;
    }

    public void setErrorView(ShowListEmptyView errorView) {
        mErrorView = errorView;
    }

    public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener listener) {
        mRefreshListener = listener;
    }

    public void setOnScrollBottomListener(OnScrollViewBottomListener listener) {
        mBottomListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    public void setXListViewListener(XListView.IXListViewListener listener) {
        mXListViewListener = listener;
    }

    /**
     * Shows the normal footer hint when enabled and the no-more hint otherwise; without a footer
     * only the flag changes.
     */
    public void setEnablePullLoad(boolean enable) {
        mEnablePullLoad = enable;
        if (mFooterView != null) {
            mFooterView.setState(enable ? XListViewFooter.STATE_NORMAL : XListViewFooter.STATE_NO_MORE);
        }
    }

    public void showFooterView(boolean show) {
        if (mFooterView != null) {
            mFooterView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showErrorView(boolean show) {
        if (mErrorView != null) {
            mErrorView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setErrorViewClick(View.OnClickListener listener) {
        if (mErrorView != null) {
            mErrorView.setListener(listener);
        }
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        // Clearing the flag re-arms the bottom check in onScrollChanged, and the footer goes back
        // to the hint that matches mEnablePullLoad.
        mPullLoading = false;
        if (mFooterView != null) {
            mFooterView.setState(mEnablePullLoad ? XListViewFooter.STATE_NORMAL : XListViewFooter.STATE_NO_MORE);
        }
    }

    /** 下拉刷新结束，收起头部 */
    public void doRefreshComplete() {
        // Returns the header to normal and collapses it to zero, so a later release can start a
        // new refresh.
        mPullRefreshing = false;
        if (mHeaderView != null) {
            mHeaderView.setState(XListViewHeaderWithLionHome.STATE_NORMAL);
            mHeaderView.setVisiableHeight(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A stream that arrives without ACTION_DOWN still gets a starting position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                notifyState(STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so deltas stay correct while the view itself
                // scrolls.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulling works only at scroll top. Once the header shows, upward moves (negative
                // delta) shrink it too, and the event is consumed so the ScrollView does not
                // scroll meanwhile.
                if (mHeaderView != null && getScrollY() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                }
                break;
            // Any other action, such as up or cancel, ends the gesture.
            default:
                mLastY = -1;
                notifyState(STATE_IDLE);
                if (mHeaderView != null && mHeaderView.getVisiableHeight() > 0) {
                    // If the header is released at or past full height with no refresh running, it
                    // stays open in the refreshing state and the listeners are notified.
                    if (!mPullRefreshing && mHeaderHeight > 0 && mHeaderView.getVisiableHeight() >= mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeaderWithLionHome.STATE_REFRESHING);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                        if (mXListViewListener != null) {
                            mXListViewListener.onRefresh();
                        }
                    } else if (!mPullRefreshing) {
                        mHeaderView.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Adds the scaled delta to the visible height, truncated toward zero (the header clamps
     * negatives to 0). With density 3 the full height is 180 px, so the hint switches to ready at
     * 180.
     */
    private void updateHeaderHeight(float delta) {
        if (mHeaderHeight == 0) {
            mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        }
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        // During a refresh the refreshing state is kept even while the header is dragged.
        if (!mPullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisiableHeight() >= mHeaderHeight
                    ? XListViewHeaderWithLionHome.STATE_READY : XListViewHeaderWithLionHome.STATE_NORMAL);
        }
    }

    private void notifyState(int state) {
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollStateChanged(this, state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onRealScrollChanged(t);
        }
        // The bottom is reached when the scroll offset plus the viewport height meets the child
        // height, e.g. t 1400 + height 600 >= 2000.
        View content = getChildAt(0);
        if (content != null && t + getHeight() >= content.getMeasuredHeight() && mEnablePullLoad && !mPullLoading) {
            // The flag is set before notifying, so scroll events during the load do not fire
            // again.
            mPullLoading = true;
            if (mBottomListener != null) {
                mBottomListener.onScrollBottomListener();
            }
            if (mXListViewListener != null) {
                mXListViewListener.onLoadMore();
            }
        }
    }
}
