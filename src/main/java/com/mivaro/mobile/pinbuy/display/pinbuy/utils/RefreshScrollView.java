/*
 * A ScrollView that wraps its content in a vertical LinearLayout whose first child is a refresh
 * header. Pulling down while scrolled to the top grows the header's visible height. Releasing past
 * the header's measured height sets mRefreshing and calls the listener. onTouchEvent drives
 * updateHeader during moves and resetHeaderView on release. resetHeaderView and startRefresh start
 * a Scroller animation that computeScroll copies into the header's visible height frame by frame.
 * mRefreshing is shared by all of these and is cleared only by onLoadComplete, which then
 * collapses the header.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.XListViewHeaderWithLion;

/**
 * 下拉刷新的ScrollView
 */
public class RefreshScrollView extends ScrollView {
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLL_DURATION = 400; //	滚动回位的时间
    /**
     * Downward finger movement is divided by this before it grows the header, so a 100 px pull
     * shows 50 px more header.
     */
    private static final float OFFSET_RADIO = 2f;
    private LinearLayout mScrollContainer = null;
    private XListViewHeaderWithLion mRefreshHeaderView;
    /**
     * -1 means no previous touch position is known yet; the first event handled seeds it.
     */
    private float mLastY = -1;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing = false;
    private OnRefreshScrollViewListener mListener;
    private Context mContext;

    //负责维护位置的类
    private Scroller mAssistScroller;
    //	刷新头部控件测量出的高度
    private int mHeaderViewHeight;
    //	滚回的类型
    private int mScrollBack;

    /**
     * @param context  上下文
     * @param attrs    xml中的一些属性
     * @param defStyle 自定义的style
     */
    public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be assigned before initView, which builds the header and container from it.
        mContext = context;
        initView();
        mAssistScroller = new Scroller(context);
    }

    /**
     * @param context 上下文
     */
    public RefreshScrollView(Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public RefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header is added to the container first, so content added later sits below it. It is
     * measured here by hand because no layout pass has run yet, and that height becomes the
     * refresh threshold.
     */
    private void initView() {
        mRefreshHeaderView = new XListViewHeaderWithLion(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mScrollContainer = new LinearLayout(mContext);
        mScrollContainer.addView(mRefreshHeaderView, lp);

        mScrollContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mScrollContainer);

        measureView(mRefreshHeaderView);
        mHeaderViewHeight = mRefreshHeaderView.getMeasuredHeight();

    }

    public interface OnRefreshScrollViewListener {
        void onRefresh();
    }

    /**
     * Measures a view before layout. A positive fixed height is measured EXACTLY; otherwise the
     * height is UNSPECIFIED, so the view reports its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);//让它自告奋勇去显示
        int lpHeight = p.height;
        int childHeightSpec;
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
     * 不用控件自带的方法addView，改为用mScrollContainer来添加
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Clears the ScrollView, appends the child to the container after the header, and
        // reattaches the container. The ScrollView keeps one direct child, and earlier content
        // stays in the container.
        removeAllViews();
        mScrollContainer.addView(child, params);
        super.addView(mScrollContainer, mScrollContainer.getLayoutParams());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLastY == -1) {
            mLastY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down since the last event.
                final float deltaY = event.getRawY() - mLastY;
                mLastY = event.getRawY();
                if (deltaY < 0 && mRefreshing) {
                    // While refreshing, an upward move shrinks the header by the full, unscaled
                    // delta. It then falls through to super, so the content scrolls as well.
                    updateHeader(deltaY);       //刷新中上滑时收起头部
                } else if (getScrollY() == 0 && (deltaY > 0.0f || mRefreshHeaderView.getVisiableHeight() > 0)) {
                    //向下滑动
                    updateHeader(deltaY / OFFSET_RADIO);
                    // Consumed without calling super, so the content does not scroll while the
                    // header is pulled. A header that is still showing also takes upward moves
                    // until it is pushed back.
                    return true;
                }
                break;
            // UP, CANCEL and every other action land here. Only a pull past mHeaderViewHeight
            // starts a refresh on release.
            default:
                // Example: with a 100 px header, a 240 px pull shows 120 px. On release that
                // exceeds 100, so refresh starts and resetHeaderView animates the header back to
                // 100.
                if (getScrollY() == 0) {
                    if (mRefreshHeaderView.getVisiableHeight() > mHeaderViewHeight && mEnableRefresh && !mRefreshing) {
                        mRefreshing = true;
                        // 刷新中状态
                        mRefreshHeaderView.setState(2);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderView();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开启刷新
     */
    public void startRefresh() {
        // The header state and flag change even with no listener, but the open animation and the
        // callback run only when a listener is set. mScrollBack starts at SCROLLBACK_HEADER, so
        // computeScroll applies this scroll to the header.
        mRefreshing = true;
        // 刷新中状态
        mRefreshHeaderView.setState(2);
        if (mListener != null) {
            mAssistScroller.startScroll(0, 0, 0, mHeaderViewHeight, SCROLL_DURATION);
            invalidate();
            mListener.onRefresh();
        }
    }

    /**
     * 刷新完成
     */
    public void onLoadComplete() {
        if (mRefreshing) {
            // Cleared before resetHeaderView so that it picks a final height of 0 and hides the
            // header.
            mRefreshing = false;
            resetHeaderView();
        }
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    /**
     * 如果调用*startRefresh*后，会进入修正高度的滚动，高度一直保持着LayoutParams.WRAP_CONTENT的大小，
     * 调用*onLoadComplete*，完成刷新后，会修正回原来的高度。
     */
    public void resetHeaderView() {
        // Example: refreshing with a 100 px header at 150 px animates from 150 to 100 (dy -50).
        // Not refreshing at 60 px animates from 60 to 0.
        int height = mRefreshHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (mRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        //使用一个滑动类去辅助进行
        mAssistScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    public void updateHeader(float delta) {
        // The delta is truncated to int and added, so a negative delta shrinks the header.
        mRefreshHeaderView.setVisiableHeight((int) delta
                + mRefreshHeaderView.getVisiableHeight());
        // Skipped while refreshing so the refreshing state set elsewhere is not overwritten.
        if (mEnableRefresh && !mRefreshing) {
            if (mRefreshHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                // 松开即可刷新
                mRefreshHeaderView.setState(1);
            } else {
                // 普通状态
                mRefreshHeaderView.setState(0);
            }
        }
    }

    /**
     * 当调用*invalidate*的时候就会触发computeScroll方法
     */
    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies its current Y into the header height.
        // postInvalidate then schedules the next frame until the scroll ends.
        if (mAssistScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mRefreshHeaderView.setVisiableHeight(mAssistScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnRefreshScrollViewListener(OnRefreshScrollViewListener listener) {
        mListener = listener;
    }

}
