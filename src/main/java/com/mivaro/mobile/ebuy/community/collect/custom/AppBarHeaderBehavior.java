/*
 * Changes how an AppBarLayout ends flings. The XML constructor puts its own OverScroller into an
 * inherited private scroller field by reflection. Each nested pre-scroll aborts that scroller if
 * it is still animating, and non-touch nested scrolls stop once the bar is fully expanded or fully
 * collapsed.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * header behavior
 */

public final class AppBarHeaderBehavior extends AppBarLayout.Behavior {
    // 收藏修复AppBarLayout bar惯性滑动
    private OverScroller scroller;

    /**
     * Leaves scroller null, since only the XML constructor creates one; onNestedPreScroll checks
     * for that.
     */
    public AppBarHeaderBehavior() {
        super();
    }

    public AppBarHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * 初始化 OverScroller
     */
    private void initScroller(Context context) {
        if (scroller == null) {
            scroller = new OverScroller(context);
            try {
                // Because the class is final, two getSuperclass() steps always reach the class two
                // levels up, which must declare mScroller; if it does not, the exception is only
                // logged.
                Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * 将触摸事件交给默认处理
     */
    public boolean dispatchTouch(CoordinatorLayout parent, AppBarLayout abl,
                                 MotionEvent event) {
        event.getActionMasked();
        return super.onTouchEvent(parent, abl, event);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        // 移除惯性滑动
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        // E.g. with a total scroll range of 300, an offset of -300 gives 300 >= 300, so the fling
        // stops at the collapsed end; the check above stops it at the expanded end, offset 0.
        if (type == ViewCompat.TYPE_NON_TOUCH && Math.abs(getTopAndBottomOffset()) >= child.getTotalScrollRange()) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent,
                                View child, MotionEvent ev) {
        return dispatchTouch(parent, (AppBarLayout) child, ev);
    }

}
