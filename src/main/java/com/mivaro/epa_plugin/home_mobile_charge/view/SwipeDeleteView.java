/*
 * Shows or hides its second child when a horizontal drag inside it passes 30 dp, and reset hides
 * that child again.
 */
package com.mivaro.epa_plugin.home_mobile_charge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可左滑露出删除按钮的一行: 第一个子视图为内容, 第二个为删除按钮
 */
public class SwipeDeleteView extends LinearLayout {

    private float downX;

    public SwipeDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The delete button starts hidden once the children are inflated. With a single child,
        // nothing is changed.
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
            float dx = event.getX() - downX;
            // The threshold scales with screen density; at density 3, a drag must pass 90 px. A
            // left drag (dx negative) shows the button, and a right drag hides it.
            if (Math.abs(dx) > getResources().getDisplayMetrics().density * 30) {
                getChildAt(1).setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
                // Returning true takes the rest of the gesture away from the children, so a swipe
                // does not also act as a tap on the content.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 收起删除按钮
     */
    public void reset() {
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(View.GONE);
        }
    }
}
