/*
 * A CommodityPullScrollView that reports scroll changes to one listener and decides which gestures
 * to intercept. Gestures that have moved farther horizontally than vertically are not intercepted,
 * so child views receive them. All other gestures are left to ScrollView's own interception.
 * ACTION_DOWN also sets beginY with the same formula the pull touch listener uses.
 */
package com.mivaro.mobile.pinbuy.business.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @category 扩展一个有滑动监听器的ScrollView
 */
public class GoodsDetailScrollView extends CommodityPullScrollView {

	private float xDistance, yDistance, xLast, yLast;

	public GoodsDetailScrollView(Context context) {
		super(context);
	}

	public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GoodsDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private OnScrollChangedListener mOnScrollChangedListener;

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener gets no positions, so it has to read getScrollY itself.
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean intercept = false;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int y = (int) ev.getY();// 这时候y表示相对控件左上顶点的相对位置
				// Set here as well, so the pull distance is measured from this start point.
				beginY = (int) (y + getScrollY() * 1.5);// beginY通过这样加工后赋值
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				intercept = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				// Absolute moves accumulate from ACTION_DOWN onward. Moves of (+10, -3) and then
				// (-8, +4) give x 18 and y 7, so the gesture counts as horizontal and is not
				// intercepted.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				if (xDistance > yDistance) {// 当横向滑动的距离大于纵向滑动的距离时让失去父控件的事件捕获
					intercept = false;
				} else {
					intercept = super.onInterceptTouchEvent(ev);// 调用父类onInterceptTouchEvent方法
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				intercept = super.onInterceptTouchEvent(ev);
				break;
			default:
				intercept = super.onInterceptTouchEvent(ev);
				break;
		}
		return intercept;
	}

	public interface OnScrollChangedListener {
		void onScrollChanged();
	}
}
