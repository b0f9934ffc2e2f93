/*
 * A ListView whose height grows to fit all its rows instead of scrolling within a fixed height.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyHeightListView extends ListView {

	public MyHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHeightListView(Context context) {
		super(context);
	}

	public MyHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size inside the 30 bits a MeasureSpec leaves beside its mode
		// bits.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
