/*
 * ViewPager that reports a drag past either end of its pages. dispatchTouchEvent records the x of
 * each press and arms a flag. onTouchEvent then checks each move against criticalValue while on
 * the first or last page and fires onLeftSide or onRightSide at most once per press. Normal paging
 * always continues through super.
 */
package com.mivaro.mobile.components.imageselector;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SNCSideViewPager extends ViewPager {

    private int startX;
    private boolean isTouch = false;// 每次按下只触发一次回调
    /**
     * Pixel distance, compared with differences of MotionEvent.getX values.
     */
    private int criticalValue = 200;//可以设置临界值 来控制显示出现的点

    private onSideListener mOnSideListener;

    public void setOnSideListener(onSideListener listener) {
        mOnSideListener = listener;
    }

    public void setCriticalValue(int criticalValue) {// 设置临界值
        this.criticalValue = criticalValue;
    }

    public interface onSideListener {

        void onLeftSide();

        void onRightSide();
    }

    public SNCSideViewPager(Context context) {
        this(context, null);
    }

    public SNCSideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://触摸屏幕

                // Recorded here rather than in onTouchEvent, so the start point is set even when a
                // child consumes the down event.
                startX = (int) ev.getX();
                isTouch = true;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE://触摸滑动
                // Finger moved left by more than criticalValue on the last page; e.g. startX 600
                // and x 350 with a value of 200 gives 250 and fires onRightSide. An adapter must
                // be set before moves arrive.
                if ((startX - ev.getX()) > criticalValue && getCurrentItem() == getAdapter().getCount() - 1) {
                    if (mOnSideListener != null && isTouch) {
                        // Both branches clear this shared flag, so only one callback fires per
                        // press.
                        isTouch = false;
                        mOnSideListener.onRightSide();
                    }
                }
                if ((ev.getX() - startX) > criticalValue && getCurrentItem() == 0) {
                    if (mOnSideListener != null && isTouch) {
                        isTouch = false;
                        mOnSideListener.onLeftSide();
                    }

                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
