/*
 * Slides the pull header back up in 20 ms steps and logs one event when it has moved past its
 * hidden position.
 */
package com.mivaro.mobile.pinbuy.business.base;

import android.widget.LinearLayout;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 操作控件回滚
 */
class HeaderAutoScrollRunnable implements Runnable {

	final CommodityPullScrollView pullScrollView;

	HeaderAutoScrollRunnable(CommodityPullScrollView pullScrollView) {
		this.pullScrollView = pullScrollView;
	}
	@Override
	public void run() {
		// With headerHeight 120 and a start at 30, the margin runs 10, -10 and so on to -110, then
		// -130, which ends the loop. A start above 125 snaps straight to -120.
		if (Math.abs(pullScrollView.MaxHeight - 5) > pullScrollView.headerHeight) {
			pullScrollView.MaxHeight = -1 * pullScrollView.headerHeight;
		} else {
			pullScrollView.MaxHeight = pullScrollView.MaxHeight - 20;
		}
		pullScrollView.lastHeaderPadding = pullScrollView.MaxHeight;
		LinearLayout.LayoutParams topPadding = (LinearLayout.LayoutParams) pullScrollView.header.getLayoutParams();
		topPadding.topMargin = pullScrollView.MaxHeight;
		pullScrollView.header.setLayoutParams(topPadding);
		// 未回滚到原位置时继续回滚
		if (pullScrollView.headerHeight > Math.abs(pullScrollView.MaxHeight)) {
			// Reposts itself while the header is still partly visible; removeCallbacks on the
			// shared instance stops it.
			pullScrollView.myHandler.postDelayed(this, 20);
		} else {
			// Sends the event once, when the scroll back is complete.
			StatisticsTools.setClickEvent("14000177");
		}
	}
}
