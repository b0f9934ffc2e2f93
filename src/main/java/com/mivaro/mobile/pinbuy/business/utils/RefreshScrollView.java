/*
 * A ScrollView that places its content in a vertical LinearLayout whose first child is a pull-down
 * header. Touch moves at the top of the scroll range grow or shrink the header's visible height.
 * Releasing past the header's measured height sets mRefreshing and calls the listener. A Scroller
 * then animates the header height back in computeScroll. The header stays at full height until the
 * caller invokes onLoadComplete, which clears mRefreshing and animates the header to zero.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewHeaderWithLion;

public class RefreshScrollView extends ScrollView {
    /**
     * A 100px finger drag grows the header by 50px.
     */
    private static final float OFFSET_RADIO = 2.0f;// 实际滑动的距离和滑动距离比率
    private static final int SCROLL_DURATION = 400; // scroll back duration
    private static final int SCROLLBACK_HEADER = 0;

    private Context mContext;
    private XListViewHeaderWithLion mRefreshHeaderView; // 头布局的View
    private int mHeaderViewHeight; // 头布局的高度
    private LinearLayout mScrollContainer = null;// ScrollView的子布局，包括头布局和所有的内容
    private Scroller mAssistScroller; // 辅助滑动，用来更新刷新头的高度
    /**
     * Only ever set to SCROLLBACK_HEADER, which also matches its default of 0, so computeScroll
     * always applies the Scroller's Y to the header.
     */
    private int mScrollBack;
    /**
     * -1 marks that no position is recorded yet; onTouchEvent fills it on the first event, so that
     * event's delta is 0.
     */
    private float mLastY = -1;

    private OnRefreshScrollViewListener mListener;
    private boolean mEnableRefresh = true; // 刷新功能是否开启
    private boolean mRefreshing = false; // 是否正在刷新中

    public RefreshScrollView(Context context) {
        this(context, null);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // initView runs before any external addView call, so mScrollContainer already exists when
        // the overridden addView uses it.
        initView();
        mAssistScroller = new Scroller(context);
    }

    private void initView() {
        // 初始化头布局
        mRefreshHeaderView = new XListViewHeaderWithLion(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mScrollContainer = new LinearLayout(mContext);
        mScrollContainer.addView(mRefreshHeaderView, layoutParams);
        mScrollContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mScrollContainer);
        // The height is measured once with an unspecified height spec; it is both the pull
        // threshold for a refresh and the resting height while refreshing.
        measureView(mRefreshHeaderView);
        mHeaderViewHeight = mRefreshHeaderView.getMeasuredHeight();
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed positive height is measured
        // exactly; otherwise the header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 才用本方法添加子View
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // ScrollView accepts one child, so the container is detached and re-added after the new
        // child is appended to it. Children passed with layout params, such as ones inflated from
        // XML, end up after the header.
        removeAllViews();// 先删除ScrollView的子View
        mScrollContainer.addView(child, params);
        super.addView(mScrollContainer, mScrollContainer.getLayoutParams());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        /**
         * 这里在Down阶段只是记录了Y坐标 拦截是在Move阶段
         */
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved down; raw Y going from 300 to 340 gives 40,
                // which grows the header by 20 in the branch below.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // 手指上滑时，如果正在刷新，则推挤头布局向上滚动
                if (deltaY < 0 && mRefreshing) {
                    // 头布局向上推挤
                    updateHeader(deltaY);
                    // Breaking rather than returning lets super.onTouchEvent also scroll the
                    // content with the same move.
                    break;
                }
                // 当滚动条在顶部，且头布局可见 或 手指向下拉动
                // ps：若头布局可见，则头布局向下拉动
                else if (getScrollY() == 0
                        && (deltaY > 0 || mRefreshHeaderView.getVisiableHeight() > 0)) {
                    // 消费该Move事件，不再交给ScrollView处理
                    updateHeader(deltaY / OFFSET_RADIO);

                    // Consuming the move keeps the content still while the header is being pulled
                    // or pushed.
                    return true;
                }
                break;
            // Covers UP, CANCEL and other actions. Releasing at the top with the header pulled past
            // its full height starts a refresh, if enabled and idle.
            default:
                if (getScrollY() == 0) {
                    // 重置头布局
                    if (mRefreshHeaderView.getVisiableHeight() > mHeaderViewHeight
                            && mEnableRefresh && !mRefreshing) {
                        // The flag is set before resetHeaderView runs, so the header settles at
                        // full height instead of collapsing.
                        mRefreshing = true;
                        mRefreshHeaderView
                                .setState(2);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderView();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Smooth scroll
     */
    public void startRefresh() {
        mRefreshing = true;
        mRefreshHeaderView.setState(2);
        if (mListener != null) {
            // The expand animation and the callback run only with a listener set; without one,
            // mRefreshing is still set but the header does not open.
            mAssistScroller
                    .startScroll(0, 0, 0, mHeaderViewHeight, SCROLL_DURATION);
            invalidate();
            mListener.onRefresh();
        }
    }

    /**
     * 数据加载完后执行
     */
    public void onLoadComplete() {
        // Clearing the flag first makes resetHeaderView animate the header all the way to 0.
        if (mRefreshing) {
            mRefreshing = false;
            resetHeaderView();
        }
    }

    /**
     * 设置是否开启刷新功能
     */
    public void setEnableRefresh(boolean enable) {
        this.mEnableRefresh = enable;
    }


    /**
     * 重置头布局 1.刷新状态时 高度大于头布局高度时 ，重置头高度为头布局高度 2.非刷新状态时 高度不等于0时，重置头高度为0
     */
    public void resetHeaderView() {
        int height = mRefreshHeaderView.getVisiableHeight();
        if (height == 0) {
            return; // 当前头布局可见高度为0时 直接返回
        }

        if (mRefreshing && height <= mHeaderViewHeight) { // 正在刷新并且头布局未完全显示时 直接返回
            return;
        }
        /**
         * 当正在刷新 并且高度大于头布局高度时 回滚到头布局高度 否则回滚到0
         */
        int finalHeight = 0; // default: scroll back to dismiss header.
        // With a header height of 120, a visible 180 while refreshing scrolls by -60 to 120; a
        // visible 80 when not refreshing scrolls by -80 to 0.
        if (mRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mAssistScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate(); // Trigger computeScroll
    }

    /**
     * 更新头布局视图
     *
     * @param delta 拉动的高度值
     */
    public void updateHeader(float delta) {
        // The delta is truncated to an int, so a 1px drag halved to 0.5 adds nothing.
        mRefreshHeaderView.setVisiableHeight((int) delta
                + mRefreshHeaderView.getVisiableHeight());

        if (mEnableRefresh && !mRefreshing) { // 未处于刷新状态 更新箭头
            // The comparison is strict: with a height of 120, a visible 130 sets state 1 while
            // exactly 120 sets state 0.
            if (mRefreshHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mRefreshHeaderView
                        .setState(1);
            } else {
                mRefreshHeaderView
                        .setState(0);
            }
        }
    }

    /**
     * 滑动时，computeScrollOffset 每帧都会返回 true
     */
    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's current Y into the header height, and postInvalidate
        // schedules the next frame until the animation ends.
        if (mAssistScroller.computeScrollOffset()) {
            // 如果是头布局 更新高度以便于显示或隐藏头布局
            if (mScrollBack == SCROLLBACK_HEADER) {
                mRefreshHeaderView.setVisiableHeight(mAssistScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public interface OnRefreshScrollViewListener {
        void onRefresh();
    }

    public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener l) {
        this.mListener = l;
    }
}
