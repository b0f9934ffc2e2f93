/*
 * A FrameLayout that calls an optional listener on each ACTION_DOWN before passing the touch to
 * its children. This lets a screen hide the keyboard on any tap inside it without consuming the
 * event.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout{
	public interface OnTouchHideKeyBoardListener{
		void onHideKeyBoard();
	}
	
	private OnTouchHideKeyBoardListener mListener;
	
	public TouchFrameLayout(Context context) {
		super(context);
	}

	public TouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Fires before normal dispatch; the return value still comes from the parent class.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (mListener != null) {
				mListener.onHideKeyBoard();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void setOnTouchHideKeyBoardListener(OnTouchHideKeyBoardListener l) {
		mListener = l;
	}

}
