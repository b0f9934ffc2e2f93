/*
 * Adapts the superclass's drag-finish callback to this package's OnFinshDragListener and forwards
 * the string the superclass reports without changing it.
 */
package com.mivaro.mobile.components.view.sliderbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滑动验证按钮：拖到最右端即完成，完成时把令牌交给OnFinshDragListener
 */
public class SlidingButtonLayout extends com.example.slidingdraglayout.SlidingButtonLayout {

    public interface OnFinshDragListener {
        void onFinshDragDone(String result);
    }

    public SlidingButtonLayout(Context context) {
        super(context);
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinshDragListener(final OnFinshDragListener listener) {
        if (listener == null) {
            // The cast selects the superclass overload. A bare null would match both
            // setOnFinshDragListener methods and not compile, and calling this method again would
            // recurse.
            setOnFinshDragListener((OnFinishDragListener) null);
            return;
        }
        setOnFinshDragListener(new OnFinishDragListener() {
            @Override
            public void onFinishDrag(String s) {
                listener.onFinshDragDone(s);
            }
        });
    }
}
