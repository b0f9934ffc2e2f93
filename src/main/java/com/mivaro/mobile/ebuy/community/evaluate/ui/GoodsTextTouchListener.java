/*
 * Shared by the courier and setter evaluation pages; it uses the CustomScrollView of whichever
 * page was given at construction. On each touch it asks that scroll view to stop intercepting, and
 * on ACTION_UP or ACTION_CANCEL it withdraws the request.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.ebuy.community.evaluate.custom.CustomScrollView;

/**
 * 手指按在评价内容里时外层的滚动页不接手滑动，让内容自己滚动；手指抬起后交还
 */
class GoodsTextTouchListener implements View.OnTouchListener {

    private final CourierEvaluteActivity courierActivity;
    private final SetterEvaluteActivity setterActivity;

    GoodsTextTouchListener(CourierEvaluteActivity activity) {
        this.courierActivity = activity;
        this.setterActivity = null;
    }

    GoodsTextTouchListener(SetterEvaluteActivity activity) {
        this.courierActivity = null;
        this.setterActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CustomScrollView scrollView = courierActivity != null ? courierActivity.wholeScrollView : setterActivity.scrollView;
        if (scrollView != null) {
            boolean release = event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL;
            scrollView.requestDisallowInterceptTouchEvent(!release);
        }
        // Returning false leaves the event to the text field, so typing, cursor moves and the
        // field's own scrolling still work.
        return false;
    }
}
