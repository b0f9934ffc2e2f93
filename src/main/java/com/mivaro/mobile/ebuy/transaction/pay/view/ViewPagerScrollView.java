/*
 * A ScrollView that hands a gesture to its children once horizontal movement outweighs vertical
 * movement, so sideways swipes reach a child such as a pager. The movement totals are reset on
 * each ACTION_DOWN.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewPagerScrollView extends ScrollView {
	private float xDistance, yDistance, xLast, yLast;

	public ViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// xLast and yLast change only on down, so each move adds its offset from the down
			// point. For example, moves at (10, 4) and then (12, 8) give totals of 22 and 12.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);

			// Returning false leaves the event with the child.
			if (xDistance > yDistance) {
				//如果父类ScrollView不拦截，在ViewPagerScrollView有事件拦截，执行控件的点击事件

				return false;
			}
		}
		// Otherwise the normal ScrollView logic decides, including for vertical drags.
		return super.onInterceptTouchEvent(ev);//父类方法回收和重置手指事件等
	}
}
