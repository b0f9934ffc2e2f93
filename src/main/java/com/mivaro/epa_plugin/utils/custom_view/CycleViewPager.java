/*
 * Makes a ViewPager loop by wrapping the caller's adapter with one extra page at each end. The
 * first extra page shows the last real item and the last extra page shows the first. After a swipe
 * settles on either extra page, the page listener jumps without animation to the matching real
 * page. Every listener passed in, including none, is wrapped so that jump always runs, and touch
 * scrolling can be switched off.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可以使用无限循环的ViewPager
 */
public class CycleViewPager extends ViewPager {

	private CycleAdapter cycleAdapter;

	private boolean scrollEnabled = true;

	public CycleViewPager(Context context) {
		super(context);
		// Installing a wrapper with no inner listener here means the wrap-around jump works even
		// if no listener is ever set.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		cycleAdapter = new CycleAdapter(adapter);
		super.setAdapter(cycleAdapter);
		// Position 0 is the copy of the last item, so the first real item sits at 1.
		setCurrentItem(1);
	}

	@Override
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new CyclePageListener(listener));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scrollEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	public void setCanScroll(boolean canScroll) {
		this.scrollEnabled = canScroll;
	}

	private class CycleAdapter extends PagerAdapter {

		private PagerAdapter mAdapter;

		public CycleAdapter(PagerAdapter adapter) {
			mAdapter = adapter;
			mAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			return mAdapter.getCount() + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return mAdapter.isViewFromObject(view, object);
		}

		/**
		 * Maps pager positions to real ones: with 3 items the pager has 5 pages, and positions 0,
		 * 1, 2, 3, 4 map to 2, 0, 1, 2, 0.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position == 0) {
				position = mAdapter.getCount() - 1;
			}
			else if (position == mAdapter.getCount() + 1) {
				position = 0;
			}
			else {
				position = position - 1;
			}
			return mAdapter.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mAdapter.destroyItem(container, position, object);
		}

	}

	private class CyclePageListener implements OnPageChangeListener {

		private OnPageChangeListener listener;

		private int current;

		public CyclePageListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
			// The jump waits for the idle state so it does not cut into a running scroll; with 3
			// items, settling on 4 moves to 1 and settling on 0 moves to 3.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (current == cycleAdapter.getCount() - 1) {
					CycleViewPager.this.setCurrentItem(1, false);
				}
				else if (current == 0) {
					CycleViewPager.this.setCurrentItem(cycleAdapter.getCount() - 2, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			current = position;
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}
	}

}
