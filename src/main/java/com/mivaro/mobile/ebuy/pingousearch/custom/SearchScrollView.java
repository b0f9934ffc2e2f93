/*
 * ScrollView with over-scroll turned off whose ability to take over a drag from its children can
 * be switched with setScroll. PinSideBar clears the flag while its index is touched, so the scroll
 * view does not take the gesture away from it.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 搜索页（快速搜索），过滤父类触摸事件
 * 
 */
public class SearchScrollView extends ScrollView {

	public boolean mScroll = true;

	public SearchScrollView(Context context) {
		super(context);
		init();
	}

	public SearchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOverScrollMode(SearchScrollView.OVER_SCROLL_NEVER);// 禁止到头后多余滑动
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only move events are gated; down and up still go through the ScrollView logic, so it
		// keeps tracking the touch.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (mScroll) {
				return super.onInterceptTouchEvent(ev);
			} else {
				// Returning false leaves the move with the child that received the down event.
				return false;
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * 设置SCrollView滑动
	 * @param scroll
	 */
	public void setScroll(boolean scroll) {
		this.mScroll = scroll;
	}

}
