/*
 * Drives the pull-down header of CommodityPullScrollView from touch events and writes its state
 * fields directly. A down event records a start point. A move turns the drag distance into the
 * header's top margin and picks the pull or release state. An up event either starts a refresh or
 * lets the header slide back.
 */
package com.mivaro.mobile.pinbuy.business.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class CommodityPullTouchListener implements View.OnTouchListener {

	final CommodityPullScrollView pullScrollView;

	CommodityPullTouchListener(CommodityPullScrollView pullScrollView) {
		this.pullScrollView = pullScrollView;
	}

	@Override
	public boolean onTouch(View v,MotionEvent event) {
		int height = 0;

		// 判断当前是否已滑到底部
		pullScrollView.canPullUp = pullScrollView.getScrollY() >= (pullScrollView.getChildAt(0).getMeasuredHeight() - pullScrollView.getMeasuredHeight());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int y = (int) event.getY();// 这时候y表示相对控件左上顶点的相对位置
				// A touch at y=200 with scrollY=40 gives beginY=260, so the header moves only
				// after the finger passes y=260.
				pullScrollView.beginY = (int) (y + pullScrollView.getScrollY() * 1.5);// beginY通过这样加工后赋值
				break;

			case MotionEvent.ACTION_UP:
				// 抬起手指，正在刷新时什么也不做
				if (pullScrollView.headerState != 2) { // 2：正在刷新

					switch (pullScrollView.headerState) {
						case 3: // 完成
							// 什么也不做
							break;
						case 1: // 下拉刷新
						case 0: // 松开刷新
							// A release in the pull state goes to DONE, which slides the header
							// back. A release in the release state shows the refreshing state and
							// then calls the listener.
							if (pullScrollView.headerState == 1) {
								pullScrollView.headerState = 3;
								pullScrollView.changeHeaderViewByState();
							} else if (pullScrollView.headerState == 0) {
								pullScrollView.isBack = false;
								pullScrollView.headerState = 2;
								pullScrollView.changeHeaderViewByState();
								if (pullScrollView.mOnRefreshListener != null) {
									pullScrollView.mOnRefreshListener.onRefresh();// 通过接口调用刷新
								}
							}
							break;
						default:
							break;
					}

				}
				break;

			case MotionEvent.ACTION_MOVE:
				// 关键部分，判断并作出何种响应
				// 是否处于已经滑到顶部，以及当前是否已经在下拉状态中
				if ((pullScrollView.getScrollY() == 0 || pullScrollView.lastHeaderPadding > (-1 * pullScrollView.headerHeight))
						&& pullScrollView.headerState != 2) {
					pullScrollView.arrowImgBack.clearAnimation();
					height = (int) (event.getY() - pullScrollView.beginY);// 通过这个height来调整控件的位置
					// 向上推动不响应
					pullScrollView.onListViewTopChanged(height); // 做箭头旋转

					if (height > 0) {
						pullScrollView.myHandler.removeCallbacks(pullScrollView.runnable);
						// Half the drag distance moves the header. With headerHeight 120 and
						// height 300 the margin is -120+150=30, and a margin above 0 selects the
						// release state.
						pullScrollView.lastHeaderPadding = (-1 * pullScrollView.headerHeight) + (height / 2);
						LinearLayout.LayoutParams topPadding =  (LinearLayout.LayoutParams) pullScrollView.header.getLayoutParams();
						topPadding.topMargin = pullScrollView.lastHeaderPadding;
						pullScrollView.header.setLayoutParams(topPadding);

						if (pullScrollView.lastHeaderPadding > 0) {
							pullScrollView.headerState = 0;
							// 是否需要表出现“松开刷新”
							if (!pullScrollView.isBack) {
								pullScrollView.isBack = true;
								pullScrollView.changeHeaderViewByState();
							}

						} else {
							pullScrollView.headerState = 1;
							pullScrollView.changeHeaderViewByState();
						}
					}

				}
				break;
		}
		// 滑动超过正负头高度范围的距离才起作用
		if (pullScrollView.lastHeaderPadding <= (-1 * pullScrollView.headerHeight)
				|| pullScrollView.headerState == 2) {
			return false;
		} else {
			return true;
		}
	}
}
