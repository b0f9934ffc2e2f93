/*
 * Draws a horizontal row of small rounded bars, one per page, and marks one of them as selected by
 * recolouring that bar's GradientDrawable background. setIndicatorCount rebuilds the bars and
 * points current at the first one. setCurrentItem resets the previous bar to the unselected colour
 * and colours the bar for the new position. Both colours come from resources at construction, and
 * setBackColor only affects bars that are coloured after it is called.
 */
package com.mivaro.mobile.components.banner.Indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.components.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class SNIndicator extends LinearLayout implements ISNIndicator {

	private int unSelectColor;
	private int selectColor;
	private View current;
	private int count = 0;

	public SNIndicator(Context context) {
		super(context);
		init();
	}

	public SNIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SNIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		unSelectColor = getResources().getColor(R.color.sn_c_banner_unselect);
		selectColor = getResources().getColor(R.color.sn_c_banner_select);
	}

	/**
	 * 设置背景颜色
	 */
	public final void setBackColor(int unSelectColor, int selectColor) {

		// A zero value keeps the current colour.
		if (unSelectColor != 0) {
			this.unSelectColor = unSelectColor;
		}
		if (selectColor != 0) {
			this.selectColor = selectColor;
		}

	}

	/**
	 * Every bar is 4.5dp wide and 3dp high, with a 2dp left margin and a corner radius of 9
	 * pixels. The first bar becomes current but stays unselected until setCurrentItem is called.
	 */
	@Override
	public void setIndicatorCount(int count) {
		this.count = count;
		current = null;
		removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dip2px(getContext(), 4.5f), DimenUtils.dip2px(getContext(), 3.0f));
		params.setMargins(DimenUtils.dip2px(getContext(), 2.0f), 0, 0, 0);
		for (int i = 0; i < count; i++) {
			View image = new View(getContext());
			GradientDrawable digitalDrawable = new GradientDrawable();
			digitalDrawable.setCornerRadius(9);
			digitalDrawable.setColor(unSelectColor);
			image.setBackgroundDrawable(digitalDrawable);
			addView(image, params);
			if (i == 0) {
				current = image;
			}
		}
	}

	@Override
	public void setCurrentItem(int position) {
		int currentIndex = 0;
		if (count != 0) {
			// Positions wrap around the bar count: position 7 with 3 bars selects index 1. With no
			// bars, getChildAt(0) returns null, so nothing is selected.
			currentIndex = position % count;
		}
		if (current != null) {
			// The cast holds because setIndicatorCount gives each bar a GradientDrawable
			// background.
			GradientDrawable unSelectDrawable = (GradientDrawable) current.getBackground();
			unSelectDrawable.setColor(unSelectColor);
		}
		current = getChildAt(currentIndex);
		if (current != null) {
			GradientDrawable selectDrawable = (GradientDrawable) current.getBackground();
			selectDrawable.setColor(selectColor);
		}
	}

}
