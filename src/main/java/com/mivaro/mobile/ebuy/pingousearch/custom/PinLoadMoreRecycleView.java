/*
 * A RecyclerView for the product list that tracks its own vertical scroll offset, reports scrolls
 * and state changes to one outside listener, and asks the adapter for another page when a downward
 * scroll nears the end. Setting a BaseListAdapter resets that adapter and starts loading it, and
 * clearAdapter can repeat that reset later. Visible positions are read only from a
 * StaggeredGridLayoutManager; with any other layout manager the first position is 0 and the last
 * is -1. The scroll offset mScrollY is shared state that scrolling adds to and clearAdapter and
 * scrollToTop set back to 0.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.pingousearch.adapter.BaseListAdapter;

/**
 * 商品列表：设置adapter后加载第一页，滑到底部附近时加载下一页；
 * 向上滑隐藏头部、向下滑显示头部，滑动位置交给外部监听
 */
public class PinLoadMoreRecycleView extends RecyclerView {

    /**
     * Per-event pixel delta beyond which a scroll counts as a deliberate swipe for showing or
     * hiding the head.
     */
    private static final int HEAD_SCROLL_DISTANCE = 20;
    private OutOnScrollListener mOutScrollListener;
    private BaseListAdapter<?> mListAdapter;
    /**
     * Running sum of every dy seen, so it is an estimate of the vertical offset that stays valid
     * only while resets go through clearAdapter or scrollToTop.
     */
    private int mScrollY;

    public interface OutOnScrollListener {
        void onScrolled(RecyclerView pView, int pDeltaX, int pDeltaY, int pScrollX, int pScrollY);

        void onScrollStateChanged(RecyclerView pView, int pScrollState, int pScrollPosition);

        void onShowHead();

        void onHideHead();
    }

    public PinLoadMoreRecycleView(Context context) {
        super(context);
        init();
    }

    public PinLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinLoadMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Lets items draw into the padding, so content set by setPaddingTop scrolls under the head
        // instead of being clipped at the padding edge.
        setClipToPadding(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mOutScrollListener != null) {
                    // Passes the last visible index plus one, which is 0 when nothing is visible
                    // or no staggered grid manager is set.
                    mOutScrollListener.onScrollStateChanged(recyclerView, newState, getLastVisiblePosition() + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
                if (mOutScrollListener != null) {
                    mOutScrollListener.onScrolled(recyclerView, dx, dy, getFirstVisiblePosition(), mScrollY);
                    // Each event is judged alone: dy 25 hides the head, dy -25 shows it, and dy 10
                    // or -10 does neither; both calls happen only when a listener is set.
                    if (dy > HEAD_SCROLL_DISTANCE) {
                        mOutScrollListener.onHideHead();
                    } else if (dy < -HEAD_SCROLL_DISTANCE) {
                        mOutScrollListener.onShowHead();
                    }
                }
                // Pages only on downward scrolls that reach the last two items: with 20 items, a
                // last visible position of 18 or 19 triggers loadNextPage, 17 does not; an empty
                // adapter never triggers it.
                if (dy > 0 && mListAdapter != null && mListAdapter.getItemCount() > 0
                        && getLastVisiblePosition() >= mListAdapter.getItemCount() - 2) {
                    mListAdapter.loadNextPage();
                }
            }
        });
    }

    public void setOnScrollListener(OutOnScrollListener listener) {
        mOutScrollListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type clears the reference, which turns off both paging and the reset
        // in clearAdapter.
        mListAdapter = adapter instanceof BaseListAdapter ? (BaseListAdapter<?>) adapter : null;
        // Setting an adapter always starts from the first page, so callers need no separate first
        // load.
        clearAdapter();
    }

    /**
     * 清空已加载的数据，从第一页重新加载
     */
    public void clearAdapter() {
        mScrollY = 0;
        if (mListAdapter != null) {
            // Reset comes before the notify and the load, so the list redraws empty and the next
            // page requested is the first one.
            mListAdapter.reset();
            mListAdapter.notifyDataSetChanged();
            mListAdapter.loadNextPage();
        }
    }

    /**
     * Falls back to 1 for any layout manager that is not a staggered grid.
     */
    public int getSpanCount() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    /**
     * Has no effect unless the layout manager is a staggered grid.
     */
    public void setSpanCount(int spanCount) {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) manager).setSpanCount(spanCount);
        }
    }

    public void setPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void scrollToTop() {
        mScrollY = 0;
        scrollToPosition(0);
    }

    private int getFirstVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            // Takes the smallest first position across the spans; a span with nothing visible can
            // report -1, so the result is clamped to at least 0.
            int first = positions.length > 0 ? positions[0] : 0;
            for (int position : positions) {
                first = Math.min(first, position);
            }
            return Math.max(first, 0);
        }
        return 0;
    }

    private int getLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            // Starts at -1 so that a grid with no visible items yields -1, which makes the paging
            // check fail.
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }
}
