/*
 * A frame layout that tells an optional listener each time a touch gesture begins anywhere inside
 * it, including over child views, and then dispatches the event normally.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout {

    public interface OnTouchHideKeyBoardListener{
        void onHideKeyBoard();
    }

    private OnTouchHideKeyBoardListener mListener;

    public void setOnTouchHideKeyBoardListener(OnTouchHideKeyBoardListener listener){
        this.mListener = listener;
    }

    public TouchFrameLayout(Context context) {
        super(context);

    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the callback, so each gesture notifies once; the event is
        // never consumed here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mListener != null)
                mListener.onHideKeyBoard();
        }
        return super.dispatchTouchEvent(ev);
    }
}
