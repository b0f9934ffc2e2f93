/*
 * Wraps a ListView, inflated with its overlays, into a paged list that loads more pages as the
 * user scrolls up. The overlays are a first-page loading bar, a first-page error page with a retry
 * button, and an empty page. setAdapter starts the first request. Each LoadMoreAdapter result
 * comes back through mOnLoadCompletedListener, which is posted to mHander and picks which overlay
 * or footer state to show. The scroll listener asks for the next page when the last row sits flush
 * with the list's bottom edge. mOnLoad and mHasMore are shared between that listener and the
 * completion callback, so only one request runs at a time. A touch listener measures finger
 * velocity to report up and down swipes, and it gives touch interception back to the parent once
 * the list is at its top.
 */
package com.mivaro.mobile.cshop.widget.pullrefesh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 上拉读取更多，带空提示页面
 */
public class PullUpLoadListView extends FrameLayout {
    /**
     * 滚动事件监听器
     */
    public interface ListViewScrollDetector {
        /**
         * 手指向上滑动
         */
        void onScrollUp();

        /**
         * 手指向下滑动
         */
        void onScrollDown();
    }

    /**
     * 上下滑动事件监听器
     */
    public interface TouchUpDownListener {
        /**
         * 手指点击状态改变，true：按住，false：抬起
         *
         * @param down
         */
        void onTouchStateChanged(boolean down);
    }

    /**
     * 加载完成事件回调接口
     */
    public interface LoadCompletedListener {
        /**
         * 加载完成事件
         *
         * @param adapter
         * @param success 加载是否成功
         * @param currentPage 当前页码
         * @param hasMore 是否有更多
         */
        void onLoadCompleted(LoadMoreAdapter adapter, boolean success, int currentPage,
                             boolean hasMore);
    }

    private static final String TAG = "PullUpLoadListView";

    /**
     * Root of the inflated layout; the list and every overlay view are looked up inside it.
     */
    private View mListContainer;
    private ListView mListView;
    /**
     * The adapter in use; setAdapter destroys the previous one, and results reported by any other
     * adapter instance are dropped.
     */
    private LoadMoreAdapter mAdapter;

    /**
     * Read only in onDetachedFromWindow.
     */
    private boolean mAutoRelease;
    /**
     * True while a page request is outstanding; setAdapter and the scroll listener set it, and an
     * accepted completion clears it, which stops scrolling from starting a second request.
     */
    private boolean mOnLoad;
    /**
     * Starts true in init and is replaced by the hasMore value of each accepted completion; when
     * false, scrolling to the bottom loads nothing.
     */
    private boolean mHasMore;
    // 是否需要显示无数据页按钮
    private boolean showNoBtn = true;
    /**
     * Built on the constructing thread, so posted completion work runs on that thread, where the
     * views may be touched.
     */
    private Handler mHander;

    private View mNetErrorLayout;
    private View mLoadingMsgUp;
    // 是否需要显示上拉进度条
    private boolean isUpLoadingEnable;
    private TextView mBtnRetryUp;

    private TextView mEmptyView;
    private TextView mEmptyBtn;
    private LinearLayout mEmptyLayout;

    /**
     * Told of touch down and of up or cancel anywhere inside this frame, overlays included.
     */
    private TouchUpDownListener mUpDownListener;

    // 是否需要显示底部加载视图
    private boolean isloadViewShow = true;

    /**
     * Passed to every adapter in setAdapter; it is the only place that ends a request and decides
     * the resulting UI.
     */
    private LoadCompletedListener mOnLoadCompletedListener = new LoadCompletedListener() {
        @Override
        public void onLoadCompleted(final LoadMoreAdapter adapter, final boolean success,
                                    final int currentPage, final boolean hasMore) {
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        SuningLog.i(TAG, "notify stop : adapter is null.");
                        return;
                    }

                    // A result from an adapter that has since been replaced, or that was destroyed
                    // before the post ran, must not change this view's state.
                    if (!adapter.equals(mAdapter)) {
                        SuningLog.i(TAG, "notify stop : adapter is change.");
                        return;
                    }

                    if (adapter.isDestroyed()) {
                        SuningLog.i(TAG, "notify stop : adapter is cancel.");
                        return;
                    }

                    // Cleared before the UI update so the next bottom-of-list scroll can request
                    // another page.
                    mOnLoad = false;
                    mHasMore = hasMore;

                    // On success, the overlays and footer are hidden; a result for the adapter's
                    // start page then shows the empty page.
                    if (success) {
                        hideUpLoadRetryView();
                        hideFootLoadView();
                        if (currentPage == mAdapter.getStartPage()) {
                            showEmptyView();
                        }
                    } else {
                        // On failure, the start page gets the full-screen error page with retry; a
                        // later page gets a retry footer; after hideLoadView, the overlays are
                        // only hidden.
                        if (currentPage == mAdapter.getStartPage() && isloadViewShow) {
                            showUpRetryView();
                        } else {
                            // 更新脚页失败信息
                            if (isloadViewShow) {
                                showFooterRetryView();
                            } else {
                                hideUpLoadRetryView();
                            }
                        }
                    }

                    // Runs last, after the footer state is set, so the list redraws with the final
                    // footer state.
                    mAdapter.notifyDataChanged();
                }
            });
        }
    };

    /**
     * Installed on the inner list once in init; the caller's listener is chained after it rather
     * than replacing it.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // With no children, there is no last row to measure, so nothing is loaded.
            final int childCount = mListView.getChildCount();
            if (childCount > 0) {
                if (mHasMore && !mOnLoad) {
                    final View lastChild = mListView.getChildAt(childCount - 1);
                    // Needs the last adapter row to be on screen and its bottom to sit exactly at
                    // the list bottom minus its bottom padding; for example, with a list bottom of
                    // 1000 and a padding of 20, the last child's bottom must be 980.
                    if (firstVisibleItem + visibleItemCount == totalItemCount
                            && lastChild.getBottom() == mListView.getBottom()
                            - mListView.getPaddingBottom()) {
                        // A footer already showing loading or retry blocks this, so scrolling past
                        // a failed page does not retry it on its own.
                        if (mAdapter.isFooterHidden()) {
                            // 滑动到底后，加载下一页
                            mOnLoad = true;
                            if (isloadViewShow) {
                                showFooterLoadingView();
                            }
                            mAdapter.loadCurrentPage();
                        }
                    }
                }
            }

            if (mOutOnScrollListener != null) {
                mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /**
     * The caller's scroll listener; it gets every callback after the paging check.
     */
    private AbsListView.OnScrollListener mOutOnScrollListener;

    /**
     * Created in init, cleared or recreated on attach, and recycled on detach.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Both limits come from ViewConfiguration and are scaled to the screen density.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    private ListViewScrollDetector mListViewScrollDetector;

    public PullUpLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Reuses the existing tracker when there is one, which drops its old samples.
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    public View getmNetErrorLayout() {
        return mNetErrorLayout;
    }

    public TextView getmEmptyBtn() {
        return mEmptyBtn;
    }

    private void init(Context context) {
        mHasMore = true;
        mAutoRelease = false;
        mHander = new Handler();

        // 加载列表布局
        mListContainer = LayoutInflater.from(context).inflate(R.layout.cshop_view_pullupload_listview, this, false);
        final LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListContainer, layoutParams);

        // The touch listener below reads mVelocityTracker, so it has to exist before any touch
        // arrives.
        initOrResetVelocityTracker();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        // ListView
        mListView = (ListView) mListContainer.findViewById(R.id.cshop_id_stickynavlayout_innerscrollview);
        mListView.setOnScrollListener(mOnScrollListener);
        // Needs mListView, so it must come after the findViewById above.
        setScrollBarVisible(false);

        // 上拉加载错误页面
        mNetErrorLayout = mListContainer.findViewById(R.id.cshop_pll_net_error_layout);
        mNetErrorLayout.setVisibility(View.INVISIBLE);

        // 错误页面的重试按钮
        mBtnRetryUp = (TextView) mListContainer.findViewById(R.id.btn_pul_up_load);
        // Retry asks the adapter for the same page again and puts the first-page loading bar back
        // in place of the error page.
        mBtnRetryUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                mAdapter.loadCurrentPage();
                showUpLoadingView();
            }
        });

        // 上拉加载进度条
        mLoadingMsgUp = mListContainer.findViewById(R.id.ll_pul_up_load);
        mLoadingMsgUp.setVisibility(View.INVISIBLE);
        // Defaults to true; setUpLoadingEnable can change it later.
        isUpLoadingEnable = true;

        // 数据为空的页面
        mEmptyView = (TextView) mListContainer.findViewById(R.id.tv_pul_up_empty);
        mEmptyView.setVisibility(View.INVISIBLE);

        mEmptyBtn = (TextView) mListContainer.findViewById(R.id.btn_goto_all_goods);
        mEmptyBtn.setVisibility(View.INVISIBLE);

        mEmptyLayout = (LinearLayout) mListContainer.findViewById(R.id.layout_pul_up_empty);
        mEmptyLayout.setVisibility(View.INVISIBLE);

        // Always returns false, so the ListView still handles every event itself.
        mListView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // At the start of a gesture, stops ancestors from intercepting, so the list
                    // keeps the scroll.
                    requestDisallowInterceptTouchEvent(true);
                    mVelocityTracker.addMovement(event);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mVelocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, capped at the maximum fling velocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so a positive value means the finger moves up; for example, a Y
                    // velocity of -1200 px/s gives 1200, which is above the minimum fling
                    // velocity, so onScrollUp fires.
                    float diff = -mVelocityTracker.getYVelocity();
                    if (Math.abs(diff) > mMinimumVelocity) {
                        if (diff > 0) {
                            if (mListViewScrollDetector != null) {
                                mListViewScrollDetector.onScrollUp();
                            }
                        } else {
                            if (mListViewScrollDetector != null) {
                                mListViewScrollDetector.onScrollDown();
                            }
                        }
                    }
                    // Once the first row's top touches the list top, ancestors may intercept
                    // again, letting an enclosing view take over the gesture.
                    if (isListViewReachTop()) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * ListView是否滑动到顶部
     *
     * @return
     */
    public boolean isListViewReachTop() {
        // Returns false for an empty list, and whenever the first row is scrolled off or offset
        // from the top, even by one pixel.
        boolean result = false;
        if (mListView.getFirstVisiblePosition() == 0) {
            final View topChildView = mListView.getChildAt(0);
            if (topChildView != null) {
                result = topChildView.getTop() == 0;
            }
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports press state before normal dispatch, for every touch in the frame and whether or
        // not a child consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchStateChanged(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mUpDownListener != null) {
                mUpDownListener.onTouchStateChanged(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchUpDownListener(TouchUpDownListener upDownListener) {
        mUpDownListener = upDownListener;
    }

    /**
     * Stores the listener for chaining; the internal paging listener stays installed on the list.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOutOnScrollListener = onScrollListener;
    }

    public void setListViewScrollDetector(ListViewScrollDetector listViewScrollDetector) {
        mListViewScrollDetector = listViewScrollDetector;
    }

    public void setEmptyMessage(int resid) {
        mEmptyView.setText(resid);
    }

    public void setEmptyTextSize(float size) {
        mEmptyView.setTextSize(size);
    }

    public void setEmptyTextColor(int color) {
        mEmptyView.setTextColor(color);
    }

    /**
     * Uses the default padding dimension between the icon and the text.
     */
    public void setEmptyIcon(int resid) {
        this.setEmptyIcon(resid, R.dimen.cshop_android_public_space_20px);
    }

    /**
     * setCompoundDrawables does not size the drawable, so its bounds are set here to its minimum
     * size; resid2 is a dimension resource, truncated to whole pixels.
     */
    public void setEmptyIcon(int resid, int resid2) {
        Resources res = getResources();
        Drawable drawable = res.getDrawable(resid);
        int height = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), height);
        mEmptyView.setCompoundDrawables(null, drawable, null, null);
        int space = (int) res.getDimension(resid2);
        mEmptyView.setCompoundDrawablePadding(space);
    }

    /**
     * 释放开关
     *
     * @param autoRelease true:自动释放，false:非自动释放
     */
    public void setAutoRelease(boolean autoRelease) {
        mAutoRelease = autoRelease;
    }

    /**
     * 是否需要显示上拉刷新条
     *
     * @param upLoadingEnable true:显示，false:不显示
     */
    public void setUpLoadingEnable(boolean upLoadingEnable) {
        isUpLoadingEnable = upLoadingEnable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores a tracker after an earlier detach recycled it.
        initOrResetVelocityTracker();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The adapter release runs only when setAutoRelease(true) was called and an adapter is
        // set. Afterwards the list has no adapter.
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (mAutoRelease && mAdapter != null) {
            // 自动释放
            mAdapter.destroy();
            mAdapter = null;
            mListView.setAdapter(null);
        }
    }

    /**
     * First-page loading state; calls the adapter's hideFooter, so an adapter must be set.
     */
    private void showUpLoadingView() {
        hideEmptyView();
        hideFootLoadView();
        // 隐藏上拉加载错误页面
        if (mNetErrorLayout.getVisibility() != View.INVISIBLE) {
            mNetErrorLayout.setVisibility(View.INVISIBLE);
        }
        // 更新上拉加载进度条
        if (isUpLoadingEnable) {
            if (mLoadingMsgUp.getVisibility() != View.VISIBLE) {
                mLoadingMsgUp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loading state for later pages, shown in the adapter's footer instead of over the list.
     */
    private void showFooterLoadingView() {
        hideEmptyView();
        hideUpLoadRetryView();
        // 更新脚布局为加载信息
        mAdapter.showFooterLoading();
    }

    /**
     * Full-screen error state, used only when the adapter's start page fails.
     */
    private void showUpRetryView() {
        hideEmptyView();
        hideFootLoadView();
        // 更新上拉加载错误信息
        if (mNetErrorLayout.getVisibility() != View.VISIBLE) {
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
        // 更新上拉加载进度条
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The text view's visibility guards the whole group, so the layout and button follow the text
     * view.
     */
    private void showEmptyView() {
        hideFootLoadView();
        hideUpLoadRetryView();
        // 更新为数据为空信息
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            // Read here, so setGoToAllGoods must be called before the empty page first appears for
            // the button to be hidden.
            if (showNoBtn) {
                mEmptyBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Retry state for later pages, shown in the adapter's footer.
     */
    private void showFooterRetryView() {
        hideEmptyView();
        hideUpLoadRetryView();
        // 更新脚布局为失败信息
        mAdapter.showFooterRetry();
    }

    private void hideUpLoadRetryView() {
        if (mNetErrorLayout.getVisibility() != View.INVISIBLE) {
            mNetErrorLayout.setVisibility(View.INVISIBLE);
        }
        if (mLoadingMsgUp.getVisibility() != View.INVISIBLE) {
            mLoadingMsgUp.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delegates to the adapter; this needs mAdapter to be non-null.
     */
    private void hideFootLoadView() {
        mAdapter.hideFooter();
    }

    private void hideEmptyView() {
        if (mEmptyView.getVisibility() != View.INVISIBLE) {
            mEmptyLayout.setVisibility(View.INVISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
            mEmptyBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Destroys any current adapter first, so its late results are dropped by the completion
     * callback.
     */
    public void setAdapter(LoadMoreAdapter loadMoreAdapter) {
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }

        // A null adapter empties the list and starts no load; the overlays keep their current
        // visibility.
        if (loadMoreAdapter == null) {
            mListView.setAdapter(null);
        } else {
            mAdapter = loadMoreAdapter;
            // The listener is attached before loadCurrentPage, so the first result reaches this
            // view.
            mAdapter.setOnLoadCompletedListener(mOnLoadCompletedListener);
            mListView.setAdapter(mAdapter);
            showUpLoadingView();
            // 开始加载数据
            mOnLoad = true;
            mAdapter.loadCurrentPage();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mListView.setDividerHeight(height);
    }

    public void setSelector(Drawable selector) {
        mListView.setSelector(selector);
    }

    public void setSelector(int selector) {
        mListView.setSelector(selector);
    }

    public void setScrollBarVisible(boolean flag) {
        mListView.setVerticalScrollBarEnabled(flag);
    }

    public ListView getListView() {
        return mListView;

    }

    /**
     * A true noBtn lets the empty page show its button and attaches the click listener; false
     * keeps the button hidden and leaves any earlier listener in place.
     */
    public void setGoToAllGoods(boolean noBtn, OnClickListener onClickListener) {
        showNoBtn = noBtn;
        if (mEmptyBtn != null && showNoBtn) {
            mEmptyBtn.setOnClickListener(onClickListener);
        }

    }

    /**
     * Turns off the footer loading and retry views and the first-page error page for later
     * results; nothing here turns them back on.
     */
    public void hideLoadView() {
        isloadViewShow = false;
    }

}
