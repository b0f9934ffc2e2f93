/*
 * Turns a ViewPager into an image pager that reports taps and lets a leftward overdrag on the last
 * page pull the whole pager left before it springs back. Unless the video flag is set, it
 * intercepts every touch so onTouchEvent sees the whole gesture. DOWN records the start point and
 * the baseline margin, MOVE shifts the left margin, and UP fires the callbacks and starts a
 * main-thread runnable that animates the margin back. The layout params are cast to
 * LinearLayout.LayoutParams, so the view must sit inside a LinearLayout.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

@SuppressLint("ClickableViewAccessibility")
public class PinGouZTViewPager extends ViewPager {
    /**
     * Set from outside through isLastiamge; a leftward drag moves the margin only while this is
     * true.
     */
    private boolean islastImage = false;
    private float density = 1;
    private ViewPagerOnItemClickListener mOnItemClickListener;
    private final Handler myHandler = new Handler(Looper.getMainLooper());
    private final PointF downPoint = new PointF();
    private boolean mIsVideo = false; // 是否有视频
    /**
     * Left margin when the gesture began: the drag is offset from it and the spring-back returns
     * to it.
     */
    private int initLeftMager = 0; // 初始左边的值
    /**
     * True while the runnable is still stepping the margin back, so the next DOWN can stop it
     * without taking the half-restored margin as the new baseline.
     */
    private boolean mSpringingBack = false;

    public interface ViewPagerOnItemClickListener {
        void OnItemClickListener(int i);

        void OnDetailListener();
    }

    public PinGouZTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinGouZTViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    public void setisVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without video, children never receive touches; with video, normal ViewPager rules
        // decide, so views on a page can still get events.
        if (mIsVideo) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if it lands within 4 dp of the down point on both
                // axes; the density converts that to pixels.
                if (Math.abs(downPoint.x - ev.getX()) < 4 * density && Math.abs(downPoint.y - ev.getY()) < 4 * density) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClickListener(getCurrentItem());
                    }
                }

                getParent().requestDisallowInterceptTouchEvent(false);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();

                // Only a margin left of the baseline, which only the last-page overdrag produces,
                // needs the spring-back; its first step runs after 10 ms.
                if (layoutParams.leftMargin < initLeftMager) {
                    myHandler.removeCallbacks(runnable);
                    myHandler.postDelayed(runnable, 10);
                    mSpringingBack = true;
                    // This compares the drag distance from the start margin against 40 px.
                    if (Math.abs(layoutParams.leftMargin - initLeftMager) > 40 && mOnItemClickListener != null) {
                        mOnItemClickListener.OnDetailListener();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downPoint.y = ev.getY();
                downPoint.x = ev.getX();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) getLayoutParams();
                // An interrupted spring-back stops where it is and keeps the old baseline, so the
                // next UP restarts it toward the original margin.
                if (mSpringingBack) {
                    myHandler.removeCallbacks(runnable);
                    mSpringingBack = false;
                } else {
                    initLeftMager = layoutParams2.leftMargin;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal leftward drag stops the parent from taking the gesture; UP
                // releases that hold.
                if (Math.abs(downPoint.x - ev.getX()) > Math.abs(downPoint.y - ev.getY())) {
                    if (downPoint.x > ev.getX()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                int moveIndex = (int) ((ev.getX() - downPoint.x));

                // 最后一页并且往左滑动
                if (moveIndex < 0 && islastImage && getChildCount() > 1) {
                    if (Math.abs(moveIndex / 2) >= 90) {
                        moveIndex = -90;
                    } else {
                        moveIndex = moveIndex / 2;
                    }
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) getLayoutParams();
                    layoutParams3.leftMargin = moveIndex + initLeftMager;
                    setLayoutParams(layoutParams3);
                }
                break;
        }
        // Every event still reaches ViewPager, so page scrolling runs alongside the margin drag.
        return super.onTouchEvent(ev);
    }

    /**
     * Each run moves the margin 20 px right and reposts itself after 20 ms, then snaps to the
     * baseline once one more step would reach it; from 75 px left it goes 55, 35, 15, then 0.
     */
    private final Runnable runnable = new Runnable() {
        public void run() {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if ((layoutParams.leftMargin + 20) < initLeftMager) {
                layoutParams.leftMargin += 20;
                setLayoutParams(layoutParams);
                myHandler.postDelayed(this, 20);
            } else {
                layoutParams.leftMargin = initLeftMager;
                setLayoutParams(layoutParams);
                mSpringingBack = false;
            }
        }
    };

    public void isLastiamge(boolean islast) {
        this.islastImage = islast;
    }

    public void setOnItemClickListener(ViewPagerOnItemClickListener onItiemClickListener) {
        this.mOnItemClickListener = onItiemClickListener;
    }

}
