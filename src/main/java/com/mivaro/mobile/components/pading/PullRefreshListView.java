/*
 * Adds pull gestures to a ListView through the pull base view. It reports whether the list sits at
 * its top or its bottom, and when auto-load is on it starts loading once scrolling settles or
 * flings at the end.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * 下拉刷新、上拉加载的ListView；开启自动加载时滑到最后一项即加载
 */
public class PullRefreshListView extends PullBaseView<ListView> implements AbsListView.OnScrollListener {

    protected ListView mListView;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns pull-up loading on for every instance.
        setPullLoadEnabled(true);
    }

    @Override
    protected ListView createContentView(Context context, AttributeSet attrs) {
        // mListView is set only here, and the readiness checks read it, so they depend on this
        // having run.
        mListView = new ListView(context, attrs);
        mListView.setOnScrollListener(this);
        return mListView;
    }

    /**
     * 第一项完整可见时可刷新；列表为空时也可刷新
     */
    @Override
    protected boolean isReadyForRefresh() {
        Adapter adapter = mListView.getAdapter();
        // An empty or adapterless list counts as being at the top, so pull-to-refresh still works
        // with no data.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mListView.getFirstVisiblePosition() == 0 && mListView.getChildCount() > 0) {
            // Position 0 being on screen is not enough: the first child must not be scrolled above
            // the top padding. For example, top 0 with padding 0 passes, and top -5 fails.
            return mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
        }
        return false;
    }

    /**
     * 最后一项完整可见时可加载；列表为空时不加载
     */
    @Override
    protected boolean isReadyForLoad() {
        Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return false;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // Passes when the last visible position is the last or second-to-last item. childIndex is
        // clamped to the last child so getChildAt stays in range.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
            View lastVisibleChild = mListView.getChildAt(Math.min(childIndex, mListView.getChildCount() - 1));
            if (lastVisibleChild != null) {
                // Child bottoms are relative to the list, so they are compared with the list's own
                // height. For example, height 800 and child bottom 790 means ready.
                return lastVisibleChild.getBottom() <= mListView.getBottom() - mListView.getTop();
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle and fling states trigger this, so touch scrolling alone never starts an
        // auto-load.
        if (isPullAutoLoadEnabled() && isPullLoadEnabled()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isReadyForLoad()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
