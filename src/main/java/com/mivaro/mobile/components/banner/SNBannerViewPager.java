/*
 * A ViewPager that loops over banner pages and advances them automatically. setSNAdapter wraps the
 * banner adapter in a PagerAdapter with a very large count and starts near its middle, mapping
 * each position to an item by modulo. After startBanner, a RefreshHandler message moves to the
 * next page every intervalTime milliseconds, touches pause and resume that timer, and each page
 * change goes to the bound indicator. Bind the indicator before setting the adapter, since only
 * then does it receive the item count.
 */
package com.mivaro.mobile.components.banner;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mivaro.mobile.components.banner.Indicator.ISNIndicator;
import com.mivaro.mobile.components.utils.SNHandler;

public class SNBannerViewPager extends ViewPager {

	private final static int BANNER_REFRESH_MSG = 0x01;
	private float downX = 0;
	private float downY = 0;
	private int intervalTime = 5000;
	private int currentItem = 0;
	private ISNIndicator indicator = null;
	private RefreshHandler handler;

	public SNBannerViewPager(Context context) {
		super(context);
		init();
	}

	public SNBannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPagerChangeListener();
		handler = new RefreshHandler(this);
		setOffscreenPageLimit(1);
	}

	/**
	 * 设置指示器
	 */
	public final void bindSNIndicator(ISNIndicator indicator) {
		this.indicator = indicator;
	}

	/**
	 * 设置适配器
	 */
	public final void setSNAdapter(ISNBannerAdapter adapter) {

		if (adapter != null) {
			final ISNBannerAdapter imagerAdapter = adapter;
			final int dataSize = imagerAdapter.getCount();
			if(null != indicator){
				indicator.setIndicatorCount(dataSize);
			}
			PagerAdapter pagerAdapter = new PagerAdapter() {

				@Override
				public int getCount() {
					// With two or more items the count is Integer.MAX_VALUE so paging never
					// reaches an end; zero or one item keeps the real count.
					return dataSize > 1 ? Integer.MAX_VALUE : dataSize;
				}

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					// This is an identity check, so the banner adapter's instantiateItem must
					// return the page View it added, which destroyItem then casts and removes.
					return arg0 == arg1;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					return imagerAdapter.instantiateItem(container, position % dataSize);
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}

			};
			setAdapter(pagerAdapter);
			// Starts at the largest multiple of dataSize not above Integer.MAX_VALUE / 2, so the
			// first page is item 0 with room to swipe both ways. With 3 items that is 1073741823,
			// and 1073741823 % 3 is 0.
			currentItem = dataSize > 0 ? (dataSize) * (Integer.MAX_VALUE / 2 / (dataSize)) : 0;
			setCurrentItem(currentItem);
		}

	}

	/**
	 * 添加ViewPager 切换监听
	 */
	private void addOnPagerChangeListener() {
		addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
				if (indicator != null) {
					indicator.setCurrentItem(currentItem);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 设置图片轮播间隔时间
	 */
	public final void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopBanner();
			downX = ev.getX();
			downY = ev.getY();
			// A touch pauses auto-advance and stops the parent from intercepting, so the pager
			// receives the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			startBanner();
			break;
		case MotionEvent.ACTION_MOVE:
			stopBanner();
			float moveX = ev.getX();
			float moveY = ev.getY();
			float absX = Math.abs(moveX - downX);
			float absY = Math.abs(moveY - downY);
			// Mostly horizontal moves stay with the pager. A move whose vertical distance beats
			// the horizontal by more than the touch slop hands the gesture back to the parent.
			if (absX > absY) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (absX + ViewConfiguration.get(getContext()).getScaledTouchSlop() < absY) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		// Any other action, such as cancel, restarts the timer like ACTION_UP.
		default:
			startBanner();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 开始轮播
	 */
	public final void startBanner() {
		// Clearing pending messages first keeps repeated calls from stacking several timers.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(BANNER_REFRESH_MSG, intervalTime);
	}

	/**
	 * 停止轮播
	 */
	public final void stopBanner() {
		handler.removeCallbacksAndMessages(null);
	}

	private static class RefreshHandler extends SNHandler<SNBannerViewPager> {

		PagerAdapter pagerAdapter;

		private RefreshHandler(SNBannerViewPager reference) {
			super(reference);
		}

		@Override
		public void handlerMessage(SNBannerViewPager reference, Message msg) {
			if (msg.what == BANNER_REFRESH_MSG) {
				pagerAdapter = reference.getAdapter();
				if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
					return;
				}
				// Advancing the page triggers onPageSelected, which updates the indicator. The
				// message is then posted again, so one startBanner keeps cycling until stopBanner
				// runs or the adapter is missing or empty.
				reference.currentItem++;
				reference.setCurrentItem(reference.currentItem);
				sendEmptyMessageDelayed(BANNER_REFRESH_MSG, reference.intervalTime);
			}

		}
	}

}
