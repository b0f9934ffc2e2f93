/*
 * Turns touch events into scroll-state reports. While the finger moves it reports touch scrolling;
 * after lift or cancel it polls scrollX every 50 ms on the caller's Handler, reporting fling while
 * the position still changes and idle once two polls match. The listener and Handler are set
 * together, and with no Handler touches pass through with no state reported. Every report carries
 * the current scrollX.
 */
package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动，报告滚动状态：手指拖动、惯性滑动、停止（停止后带最终的scrollX）。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /**
     * 两次检查之间scrollX不变即认为已停止
     */
    private static final long CHECK_DELAY = 50;

    private ScrollViewListener mListener;
    private Handler mHandler;
    /**
     * Position seen at the previous poll; MIN_VALUE means no poll yet. Example: lifting at scrollX
     * 120 with no fling, the first poll sees 120 against MIN_VALUE and reports fling, and the
     * second sees 120 again and reports idle.
     */
    private int mLastScrollX = Integer.MIN_VALUE;

    private final Runnable mCheckIdle = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            if (x == mLastScrollX) {
                // Reset so the next lift starts its polling from scratch.
                mLastScrollX = Integer.MIN_VALUE;
                notifyState(SCROLL_STATE_IDLE);
            } else {
                mLastScrollX = x;
                notifyState(SCROLL_STATE_FLING);
                // Reposts itself; the loop ends only on idle or when a move or a new lift removes
                // it.
                mHandler.postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHandler != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A new drag cancels any pending poll so fling reports do not interleave with
                    // touch scrolling; mLastScrollX keeps its last polled value, which the next
                    // lift's first poll compares against.
                    mHandler.removeCallbacks(mCheckIdle);
                    notifyState(SCROLL_STATE_TOUCH_SCROLL);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Removing before posting keeps a single check pending even when up or cancel
                    // repeats.
                    mHandler.removeCallbacks(mCheckIdle);
                    mHandler.postDelayed(mCheckIdle, CHECK_DELAY);
                    break;
                default:
                    break;
            }
        }
        // Every event still reaches HorizontalScrollView, so scrolling itself is unchanged.
        return super.onTouchEvent(ev);
    }

    private void notifyState(int state) {
        if (mListener != null) {
            mListener.onScrollChanged(state, getScrollX());
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int scrollState, int scrollX);
    }
}
