/*
 * FrameLayout that calls OnTouchHideKeyBoardListener on each first-finger down inside it, before
 * passing the event on, so a tap anywhere in the layout can close the keyboard. The event is never
 * consumed here.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 触摸隐藏键盘布局
 * 
 */
public class TouchFrameLayout extends FrameLayout {

	private OnTouchHideKeyBoardListener mListener;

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

		int action = ev.getAction();
		// Only the first finger's down matches; later fingers report a pointer-down action and
		// trigger nothing.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onHideKeyBoard();
			}
			break;
		}

		// Always delegates, so children still receive every touch.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 设置触摸隐藏键盘监听
	 * 
	 * @param listener
	 */
	public void setOnTouchHideKeyBoardListener(
			OnTouchHideKeyBoardListener listener) {
		this.mListener = listener;
	}

	/**
	 * 类的描述：触摸隐藏键盘监听
	 * 
	 */
	public interface OnTouchHideKeyBoardListener {
		void onHideKeyBoard();
	}
}
