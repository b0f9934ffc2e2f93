package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that takes its full content height, for use inside a scrolling parent. It can also
 * report touches on empty grid space.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is 536,870,911, which fits in the spec's size bits without
        // touching the mode bits. AT_MOST then lets the grid size itself to all rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
    /**
     * Listener for touch events that occur on this view but not on
     * a child View.
     */
    private OnTouchInvalidPositionListener touchInvalidListener;

    /**
     * Listener used to receive a notification of touch events that
     * occur on empty space on this grid view.
     */
    public static interface OnTouchInvalidPositionListener {
        /**
         * Called whenever a grid view is touched and the current motion event
         * does not fall on a child view.
         *
         * @param motionEvent The masked action of the event.
         *
         * @return True if the listener has consumed the event, false otherwise.
         */
        boolean onInvalidPosition(int motionEvent);
    }

    /**
     * Register a callback to be invoked when a touch event has occurred
     * on this view but not on a child view.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        touchInvalidListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a listener it behaves exactly like a plain GridView.
        if (touchInvalidListener == null) {
            return super.onTouchEvent(event);
        }

        boolean handled = false;

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int motionPosition = pointToPosition(x, y);
                // An up event on empty space still goes to super so the grid ends its touch state.
                // The listener's result then decides whether the event counts as consumed.
                if (motionPosition == INVALID_POSITION) {
                    super.onTouchEvent(event);
                    handled = touchInvalidListener.onInvalidPosition(event.getActionMasked());
                    break;
                }
            // There is no break above, so an up event over an item falls through to here.
            default:
                handled = super.onTouchEvent(event);
        }

        return handled;
    }
}
