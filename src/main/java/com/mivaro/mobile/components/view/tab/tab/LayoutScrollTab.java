/*
 * Wraps each page's content in its own inner vertical scroll view inside a root container, and
 * shows only the selected page's wrapper. bindLayouts must run before bindOutScrollView, which
 * indexes the wrapper array by the page count. Once layout has run, each wrapper's height is set
 * to the screen space below the title header, and the outer scroll view's edge is set from it.
 * setAutoChangeAlphaView needs bindOutScrollView first, because it registers on the outer view.
 */
package com.mivaro.mobile.components.view.tab.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.pager.LayoutPager;
import com.mivaro.mobile.components.view.tab.view.InScrollView;
import com.mivaro.mobile.components.view.tab.view.OutScrollView;

public class LayoutScrollTab extends BaseTab<LayoutPager> {

	InScrollView[] mInScrollViews;
	int screenHeight;
	private OutScrollView mOutScrollView;
	ViewGroup mRoot;
	private Context mCtx;

	public LayoutScrollTab(Context context) {
		this.mCtx = context;
	}

	/**
	 * 
	 * @param root
	 *            主界面根布局对象，可以包含其他控件
	 * @param pagers
	 *            在OutScrollView中拖动的部分，用于子要拖动的界面布局
	 */
	public LayoutScrollTab bindLayouts(ViewGroup root, LayoutPager... pagers) {
		// A null or empty pager list leaves all state unchanged and still returns this.
		if (pagers != null && pagers.length != 0) {
			mRoot = root;
			final int length = pagers.length;
			mInScrollViews = new InScrollView[length];
			for (int i = 0; i < length; i++) {
				mInScrollViews[i] = new InScrollView(root.getContext());
				mInScrollViews[i].setFadingEdgeLength(0);
				mInScrollViews[i].setFillViewport(true);
				mInScrollViews[i].setVerticalScrollBarEnabled(false);
				mInScrollViews[i].setOverScrollMode(View.OVER_SCROLL_NEVER);
				root.addView(mInScrollViews[i]);
				// Content wraps its height, so the fill-viewport wrapper stretches short pages to
				// its height and scrolls tall ones.
				pagers[i].getContentView().setLayoutParams(
						new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.WRAP_CONTENT));
				mInScrollViews[i].addView(pagers[i].getContentView());
				// Every wrapper starts hidden; updateUi makes only the selected one visible.
				mInScrollViews[i].setVisibility(View.GONE);

				mPageList.add(pagers[i]);
			}
		}
		return this;
	}

	/**
	 * 
	 * @param titleHeadView
	 *            在OutScrollView中同样滚动的标题头部
	 * @param bottomHeadView
	 *            可为空，其高度从内层滚动区域高度中扣除
	 */
	@SuppressLint("NewApi")
	public LayoutScrollTab bindOutScrollView(final OutScrollView outScrollView,
			final ViewGroup titleHeadView, final View bottomHeadView) {
		// The screen height is read once; a nonzero value is reused on later calls.
		if (screenHeight == 0)
			screenHeight = mCtx.getResources().getDisplayMetrics().heightPixels;
		mOutScrollView = outScrollView;
		mOutScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		final int size = mPageList.size();

		for (int i = 0; i < size; i++) {
			final int index = i;
			mInScrollViews[i].setOutScrollView(mOutScrollView);
			// Posted so that heights and screen positions are read after layout, when they are no
			// longer zero.
			mOutScrollView.post(new Runnable() {

				@Override
				public void run() {
					ViewGroup.LayoutParams lp = mInScrollViews[index]
							.getLayoutParams();
					int[] location = new int[2];
					outScrollView.getLocationOnScreen(location);
					int y = location[1] + titleHeadView.getHeight();
					// Example: outer view top at 100, title 200 tall, screen 1920 gives 1620; a
					// bottom header 120 tall makes it 1500.
					lp.height = screenHeight - y;
					if (bottomHeadView != null)
						lp.height = lp.height - bottomHeadView.getHeight();
					outScrollView.setScrollEdge(lp.height - mRoot.getHeight());
					mInScrollViews[index].setLayoutParams(lp);

				}
			});
		}

		return this;
	}

	public LayoutScrollTab setAutoChangeAlphaView(final View... views) {
		mOutScrollView
				.addOnScrollChangedListener(new OutScrollView.OnOutScrollChangedListener() {

					@Override
					public void onScrollChanged(int currentX, int currentY,
							int maxY) {
						// Alpha stays 1.0 once the scroll passes maxY.
						double alpha = 1.0;
						
						if (currentY <= maxY) {
							if (currentY > 0) {
								// Example: currentY 150 with maxY 300 gives 0.5.
								alpha = currentY * 1.0 / maxY;
							} else {
								alpha = 0.0;
							}
						}
						changeViewAlpha(alpha, views);
					}
				});
		// The views start fully transparent before any scroll.
		changeViewAlpha(0.0, views);
		return this;
	}

	final void changeViewAlpha(double alpha, View... views) {
		// Example: 0.5 becomes 127.
		int a = (int) (alpha * 255);
		for (View view : views) {
			// A ViewGroup fades only its background, so its children stay opaque.
			if (view instanceof ViewGroup) {
				
				Drawable bgDrawable = view.getBackground();
				bgDrawable.setAlpha(a);
				view.setBackgroundDrawable(bgDrawable);
			} else {
				view.setAlpha((float) alpha);
			}
		}
	}

	@Override
	protected void updateUi(int currentIndex) {
		super.updateUi(currentIndex);
		// A negative index means there is no page to hide or show.
		if (mPreiveIndex >= 0)
			mInScrollViews[mPreiveIndex].setVisibility(View.GONE);
		if (mCurrentIndex >= 0) {
			mInScrollViews[mCurrentIndex].setVisibility(View.VISIBLE);
		}
	}
}
