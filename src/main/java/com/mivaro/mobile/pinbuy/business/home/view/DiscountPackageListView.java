package com.mivaro.mobile.pinbuy.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The items of a discount package inside an order row: a list as tall as all its items, since the
 * order list around it does the scrolling.
 */
public class DiscountPackageListView extends ListView {

    public DiscountPackageListView(Context context) {
        super(context);
    }

    public DiscountPackageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
