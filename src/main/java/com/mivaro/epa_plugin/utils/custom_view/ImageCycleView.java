/*
 * Banner that pages through a CycleViewPager, with a row of dot indicators and auto-advance. Once
 * a swipe or jump settles, a task is posted to move one page on after 3000 ms. The position wraps
 * from past the last real page back to 1. When there is more than one image, each selection of a
 * real page updates currentPage and highlights the matching dot.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.epa_plugin.R;

public class ImageCycleView extends LinearLayout {
	// 循环列表
	private CycleViewPager viewPager = null;
	// 占位
	private ImageView placeholderView = null;
	// 显示小点
	private ViewGroup pointContainer;

	// 显示小点View
	private ImageView[] pointViews = null;
	/**
	 * Counts pager positions, where 1 is the first real page because the pager puts a copy page at
	 * 0.
	 */
	private int currentPage = 1;
	private long lastWidth;
	private Context context;
	private float density;
	private final int dotSize = 20;

	private long lastSwitchTime = 0L;

	private Handler handler = new Handler();
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (pointViews != null) {
				// With 3 dots, currentPage goes 1, 2, 3, and then 4 equals length + 1, so it
				// resets to 1.
				currentPage++;
				if (currentPage == pointViews.length + 1) {
					currentPage = 1;
				}
				viewPager.setCurrentItem(currentPage);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = this.context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		viewPager = (CycleViewPager) findViewById(R.id.pager_banner);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		pointContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		lastWidth = getMeasuredWidth();
	}

	private void startAutoScroll() {
		// Removing any pending task first keeps only one timer queued.
		stopAutoScroll();
		handler.postDelayed(autoScrollTask, 3000);
	}

	private void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startAutoScroll();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Copy pages at 0 and length + 1 are skipped, as is the single-image case, so the dot
			// index stays within 0 to length - 1.
			if (position == 0 || 1 == pointViews.length || position == pointViews.length + 1) {
				return;
			}
			currentPage = position;
			int newPostion = position - 1;
			pointViews[newPostion].setBackgroundResource(R.drawable.icon_point_pre);
			for (int i = 0; i < pointViews.length; i++) {
				if (newPostion != i) {
					pointViews[i].setBackgroundResource(R.drawable.icon_point);
				}
			}
		}
	}
}
