/*
 * A pull-to-refresh container built on PullBaseView that hosts a RecyclerView, with a custom
 * header for refreshing and a custom footer for loading more. It overrides the isReadyForRefresh
 * and isReadyForLoad hooks, which measure the first and last adapter items against the list's
 * padding and height. Every scroll of the list re-checks the load condition and, when auto-load is
 * on, starts loading without a pull. Touch dispatch records the gesture direction in public flags
 * and reports the move, release and refresh-complete phases to an optional listener as integer
 * codes.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerLoadingLayout;

/**
 * Description: PullRecyclerView
 */
public class EightPullRecyclerView extends PullBaseView<RecyclerView> {
    private RecyclerView mRecyclerView;
    private PinRecyclerLoadingLayout mHeaderLayout;
    private PinSearchFooterLoadingView mFooterLayout;
    private boolean mPullAutoLoadEnabled = false; // 是否支持上拉自动加载更多
    /**
     * Phase codes passed to OnRefreshScrollListener.setIvPosition: 1 while a finger moves, 2 on
     * release, 3 when a refresh completes.
     */
    public static int type_of_scroll_move = 1;
    public static int type_of_scroll_up = 2;
    public static int type_of_scroll_complete = 3;
    /**
     * Coordinates of ACTION_DOWN, the baseline that each ACTION_MOVE compares against to judge
     * direction.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Refreshed on every move; isVerticalUp is only updated while the gesture counts as vertical,
     * so it keeps its last value during horizontal moves.
     */
    public boolean isVertical;
    public boolean isVerticalUp;

    /**
     * The three setters run after super, so the header, footer and list already exist;
     * setPullAutoLoadEnabled here only stores the flag.
     */
    public EightPullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 开启下拉刷新功能
        setPullRefreshEnabled(true);
        // 开启上拉加载功能
        setPullLoadEnabled(true);
        // 开启自动加载更多功能
        setPullAutoLoadEnabled(true);
    }

    @Override
    protected RecyclerView createContentView(Context context, AttributeSet attrs) {
        // The reference is kept so the readiness checks can measure this list's children and
        // padding.
        mRecyclerView = new RecyclerView(context, attrs);
        //设置滚动监听回调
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

    //判断手指滑动方向
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int scrollY = Math.abs(getScrollY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (mRefreshScrollListener != null) {
                    mRefreshScrollListener.setIvPosition(type_of_scroll_up);
                }
                break;

            case MotionEvent.ACTION_MOVE:

                float x = ev.getX();
                float y = ev.getY();
                // Example: down at (100,500) and move to (110,420) gives 10 < 80, so the move is
                // vertical, and since 420 < 500 the finger moved up; equal offsets count as
                // horizontal.
                if (Math.abs(x - mDownX) < Math.abs(y - mDownY)) {
                    //y方向移动为主时视为竖直滑动
                    isVertical = true;
                    if (y > mDownY) {
                        isVerticalUp = false;
                    } else {
                        isVerticalUp = true;
                    }
                } else {
                    isVertical = false;
                }

                if (mRefreshScrollListener != null) {
                    mRefreshScrollListener.setIvPosition(type_of_scroll_move);
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so direction tracking never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 执行自动加载更多
     */
    private void autoLoad() {
        // Loading starts first, and then the footer is reset.
        startLoading();
        resetFooterLayout();
    }


    /**
     * 设置是否支持上拉自动加载更多
     *
     * @param pullAutoLoadEnabled 是否支持上拉自动加载更多
     */
    @Override
    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        mPullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    /**
     * @return 是否支持上拉自动加载更多
     */
    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    protected boolean isReadyForRefresh() {
        // An empty list or a missing layout manager counts as ready, so an empty page can still be
        // refreshed; if item 0 is not laid out, the list is scrolled down and the method returns
        // false.
        if (mRecyclerView != null && mRecyclerView.getChildCount() != 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                View firstChildView = layoutManager.findViewByPosition(0);
                // Example: with a top padding of 20, a first item top of 20 gives 0 and is ready,
                // while a top of 15 means the item is partly scrolled under the padding.
                return firstChildView != null && (firstChildView.getTop() - mRecyclerView.getPaddingTop() >= 0);
            }
        }
        return true;
    }

    @Override
    protected boolean isReadyForLoad() {
        // Unlike refresh, an empty list or an unlaid last item is not ready for loading.
        if (mRecyclerView != null && mRecyclerView.getChildCount() != 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                View lastChildView = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
                if (lastChildView != null) {
                    // If the last item ends above the list's height, the content is shorter than
                    // the view and it is ready; otherwise it is ready only when bottom plus bottom
                    // padding fits, e.g. a height of 1000 with a bottom of 1000 is ready, but 1010
                    // is not.
                    if (!(lastChildView.getTop() + lastChildView.getHeight() + mRecyclerView.getPaddingTop() < mRecyclerView.getHeight())) {
                        boolean lastChildPastBottom = lastChildView.getBottom() + mRecyclerView.getPaddingBottom() > mRecyclerView.getHeight();
                        return false == lastChildPastBottom ? true : false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private OnRefreshScrollListener mRefreshScrollListener;

    // 滑动监听回调
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // This runs on every scroll callback, so reaching the last item triggers loading
            // without a pull gesture.
            if (isPullAutoLoadEnabled() && isReadyForLoad()) {
                autoLoad();
            }
        }
    };

    @Override
    public void onPullRefreshCompleted() {
        // The base completion runs before the listener hears code 3.
        super.onPullRefreshCompleted();
        if (mRefreshScrollListener != null) {
            mRefreshScrollListener.setIvPosition(type_of_scroll_complete);
        }
    }

    public interface OnRefreshScrollListener {
        void setIvPosition(int lastPosition);
    }

    //获取LoadingLayout高度
    @Override
    protected int getRefreshTrigger() {
        // The header's own trigger distance is used once it exists, and the base value is used
        // otherwise.
        if (mHeaderLayout != null) {
            return mHeaderLayout.getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    /**
     * Exposes the same value as getRefreshTrigger to outside callers.
     */
    public int getRefreshHeight() {
        if (mHeaderLayout != null) {
            return mHeaderLayout.getRefreshTrigger();
        } else {
            return super.getRefreshTrigger();
        }
    }

    public void setOnRefreshScrollListener(OnRefreshScrollListener mRefreshScrollListener) {
        this.mRefreshScrollListener = mRefreshScrollListener;
    }
}
