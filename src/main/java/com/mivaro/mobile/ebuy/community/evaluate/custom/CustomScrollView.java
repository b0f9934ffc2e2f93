/*
 * A ScrollView that takes over a touch gesture from its children only when the ScrollView would
 * intercept it and the gesture detector also reports a drag that is more vertical than horizontal.
 * Fading edges are turned off when the view is built.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义滚动布局,仅在纵向滑动时拦截触摸事件
 */
public class CustomScrollView extends ScrollView {

    private final GestureDetector mGestureDetector;

    @SuppressWarnings("deprecation")
	public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(new ScrollDirectionListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both checks must pass, so a mostly sideways drag leaves the events with the children.
        // Because && short-circuits, the detector only sees events the ScrollView already wants to
        // intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
    
    private class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
            // The distances are the change since the previous scroll callback. For example, 3 px
            // sideways and 10 px down gives 10 > 3, so this returns true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
