/*
 * Tracks the up or down distance between a touch down and its up, ignoring swipes shorter than the
 * touch slop. Up swipes add to mSlideUp and open the layout once the total passes a third of the
 * height; a down swipe while open closes it and clears both totals. Status changes go through
 * changeStatus, which tells OnSlideDetailsListener only on a real change; onSlideUpOrDownListener
 * hears each counted swipe and the refresh reset.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 商品与其详情上下两块：上滑超过一定距离打开详情（OPEN），下滑关闭（CLOSE）；滑动方向和状态变化回调给页面
 */
public class SlideDetailsLayout extends FrameLayout {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    public interface onSlideUpOrDownListener {
        void onUpChanged();

        void onDownChanged();

        void onShowDefault();
    }

    private OnSlideDetailsListener mOnSlideDetailsListener;
    private onSlideUpOrDownListener mOnSlideUpOrDownListener;
    private Status mStatus = Status.CLOSE;
    private final int mTouchSlop;
    private float mDownY;
    /**
     * Running totals in pixels over several swipes, not one gesture; reset only by setSlideMiles,
     * a closing down swipe or a refresh.
     */
    private float mSlideUp;
    private float mSlideDown;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    public void setOnSlideUpOrDownListener(onSlideUpOrDownListener listener) {
        mOnSlideUpOrDownListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Sets OPEN through changeStatus; no scroll is done here, and the listener fires only if the
     * status was CLOSE.
     */
    public void smoothOpen(boolean smooth) {
        changeStatus(Status.OPEN);
    }

    public void smoothClose(boolean smooth) {
        changeStatus(Status.CLOSE);
    }

    /**
     * 已滑动的距离（上滑、下滑），像素
     */
    public void setSlideMiles(float slideUp, float slideDown) {
        mSlideUp = slideUp;
        mSlideDown = slideDown;
    }

    /**
     * 页面是否为下拉刷新后的重新加载；重新加载时回到默认状态
     */
    public void isRefresh(boolean refresh) {
        // false does nothing.
        if (refresh) {
            smoothClose(false);
            setSlideMiles(0f, 0f);
            if (mOnSlideUpOrDownListener != null) {
                mOnSlideUpOrDownListener.onShowDefault();
            }
        }
    }

    private void changeStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            if (mOnSlideDetailsListener != null) {
                mOnSlideDetailsListener.onStatucChanged(status);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Returning true on down makes this view receive the rest of the gesture,
                // including the up.
                return true;
            case MotionEvent.ACTION_UP:
                // Only the straight distance from down to up counts; moves in between go to the
                // default branch.
                float dy = event.getY() - mDownY;
                // Example: slop 16 and height 1200 give an open threshold of 400; two up swipes of
                // 250 make mSlideUp 500 and open, while a swipe of 10 is ignored.
                if (dy < -mTouchSlop) {
                    mSlideUp += -dy;
                    if (mOnSlideUpOrDownListener != null) {
                        mOnSlideUpOrDownListener.onUpChanged();
                    }
                    if (mSlideUp > getHeight() / 3f) {
                        smoothOpen(true);
                    }
                } else if (dy > mTouchSlop) {
                    mSlideDown += dy;
                    if (mOnSlideUpOrDownListener != null) {
                        mOnSlideUpOrDownListener.onDownChanged();
                    }
                    // While CLOSE, a down swipe only adds to mSlideDown and notifies.
                    if (mStatus == Status.OPEN) {
                        smoothClose(true);
                        setSlideMiles(0f, 0f);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
