/*
 * A NestedScrollView whose first child can be dragged past the top or bottom edge with damping and
 * springs back on release, telling a listener which edge was pulled. It also grows a map
 * placeholder view's height from zero, leaves touches over that placeholder unconsumed, and
 * reports scroll progress against the placeholder's target height. onLayout stores the child's
 * resting bounds in mRect, which dispatchTouchEvent offsets during a drag and restores on release.
 * If inflation yields no child, mContentView stays null and touches pass straight to the
 * superclass.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class LogisticsObservableScrollView extends NestedScrollView {

    private View mContentView;
    private boolean mEnableTopRebound = true;
    private boolean mEnableBottomRebound = true;
    /**
     * Resting bounds of the content child, captured at layout; an edge drag offsets from these
     * bounds and the release restores them.
     */
    private Rect mRect = new Rect();
    /**
     * Set once a move at an edge has shifted the child, so the up or cancel branch knows a
     * spring-back is needed.
     */
    private boolean rebound = false;
    /**
     * Y of the last touch taken away from an edge; it stops updating while at an edge, so the drag
     * offset keeps growing from there.
     */
    private int lastY;
    /**
     * Positive when the child was pulled down (top edge), negative when pulled up (bottom edge);
     * read by the animation end callback.
     */
    private int reboundDirection = 0;
    private TextView mMapHeightView;

    public LogisticsObservableScrollView(Context context) {
        super(context);
        init();
    }

    public LogisticsObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Target height of the placeholder and range of scroll progress; starts at 310dp in pixels and
     * is replaced by showMapAnim.
     */
    private int maxHeight;

    private void init() {
        maxHeight = DimenUtils.dip2px(getContext(), 310);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only this first child is moved by the rebound drag.
        mContentView = getChildAt(0);
        mMapHeightView = (TextView) findViewById(R.id.tv_ts_order_logistics_map_height);
    }

    /**
     * Rewrites the placeholder's LayoutParams height every frame over 300 ms, from 0 to the
     * visible height; for example, a target of 900 gives 450 at interpolated time 0.5.
     */
    public void showMapAnim() {
        if (mMapHeightView != null) {
            mMapHeightView.clearAnimation();
            maxHeight = getVisibleHeight();
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams layoutParams = mMapHeightView.getLayoutParams();
                    layoutParams.height = (int) (maxHeight * interpolatedTime);
                    mMapHeightView.setLayoutParams(layoutParams);
                }
            };
            animation.setDuration(300L);
            mMapHeightView.startAnimation(animation);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mContentView != null) {
            // Taken after the superclass layout so mRect holds the child's final position; each
            // later layout overwrites it.
            mRect.set(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
        }
    }

    private OnReboundScrollListener mOnReboundScrollListener;

    public LogisticsObservableScrollView setOnReboundScrollListener(OnReboundScrollListener onReboundScrollListener) {
        mOnReboundScrollListener = onReboundScrollListener;
        return this;
    }

    public LogisticsObservableScrollView setEnableTopRebound(boolean enableTopRebound) {
        mEnableTopRebound = enableTopRebound;
        return this;
    }

    public LogisticsObservableScrollView setEnableBottomRebound(boolean enableBottomRebound) {
        mEnableBottomRebound = enableBottomRebound;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down from lastY.
                int dY = (int) (ev.getY() - lastY);

                // When the content is shorter than the view, both checks hold, so a drag in either
                // direction can rebound unless that direction is disabled.
                if (isScrollToTop() ||  isScrollToBottom()) {
                    if (!mEnableTopRebound && dY > 0) {
                        break;
                    }

                    if (!mEnableBottomRebound && dY < 0) {
                        break;
                    }

                    // damping factor applied to the drag while rebounding
                    double f = 0.48;
                    // A 100 px drag moves the child 48 px.
                    int deltaY = (int) (dY * f);
                    // Moves the child by layout rather than by scrolling, so the scroll position
                    // stays at the edge.
                    mContentView.layout(mRect.left, mRect.top + deltaY, mRect.right, mRect.bottom + deltaY);
                    rebound = true;
                } else {
                    lastY = (int) ev.getY();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rebound) {
                    // Read before the child is laid out at rest below, while getTop still shows
                    // the dragged offset.
                    reboundDirection = mContentView.getTop() - mRect.top;
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, mContentView.getTop(), mRect.top);
                    translateAnimation.setDuration(300);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // reboundDirection is cleared only when a listener is set.
                            if (null != mOnReboundScrollListener) {
                                if (reboundDirection > 0) {
                                    mOnReboundScrollListener.onReboundTopComplete();
                                }

                                if (reboundDirection < 0) {
                                    mOnReboundScrollListener.onReboundBottomComplete();
                                }
                                reboundDirection = 0;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The child snaps back to mRect at once, and the animation between the dragged
                    // and resting tops plays on top of that.
                    mContentView.startAnimation(translateAnimation);
                    mContentView.layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
                    rebound = false;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private int getPenetrationHeight() {
        // Bottom of the placeholder in this view's visible coordinates: for height 600, top 0 and
        // scrollY 200 this gives 400, so a touch at y 300 lies over it.
        return mMapHeightView == null ? 0 : mMapHeightView.getHeight() + mMapHeightView.getTop() - getScrollY();
    }

    // touches above the visible map area are not consumed, so they reach the views below
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return ev.getY() < getPenetrationHeight() ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports nested scrolling only while scrolled to the very top and this view sits at the
        // top of its parent.
        return isScrollToTop() && getTop() == 0 && super.isNestedScrollingEnabled();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Progress is reported only while the placeholder exists and has a nonzero layout height.
        if (!checkScrollChanged()) {
            if (mOnReboundScrollListener != null) {
                // With maxHeight 900, scrollY 300 reports 600; any scroll at or beyond 900 reports
                // 0.
                mOnReboundScrollListener.onScrollProgress(getScrollY() < maxHeight ? maxHeight - getScrollY() : 0, maxHeight);
            }
        }

    }

    private boolean checkScrollChanged() {
        return mMapHeightView == null || mMapHeightView.getLayoutParams().height == 0;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    @Override
    public void setFillViewport(boolean fillViewport) {
        // Ignores the argument and always fills the viewport.
        super.setFillViewport(true);
    }

    private boolean isScrollToTop() {
        final int scrollY = getScrollY();
        return scrollY == 0;
    }

    private boolean isScrollToBottom() {
        // True once the child's height fits within this view's height plus the current scroll.
        return mContentView.getHeight() <= getHeight() + getScrollY();
    }

    private int getVisibleHeight() {
        // A hosting LogisticsDetailNewInfo2Activity supplies the height; any other context falls
        // back to 310dp.
        return getContext() instanceof LogisticsDetailNewInfo2Activity ? ((LogisticsDetailNewInfo2Activity) getContext()).getMapVisibleHeight() : DimenUtils.dip2px(getContext(), 310.0F);
    }

    /**
     * onScrollProgress fires on scroll changes, and the two completion callbacks fire after the
     * spring-back animation ends.
     */
    public interface OnReboundScrollListener {

        void onScrollProgress(int scrollHeight, int scrollMaxHeight);

        void onReboundTopComplete();

        void onReboundBottomComplete();
    }

}
