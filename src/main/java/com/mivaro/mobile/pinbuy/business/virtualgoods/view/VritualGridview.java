/*
 * Subclasses GridView only to change how its height is measured; the three constructors pass
 * straight through.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class VritualGridview extends GridView {
    public VritualGridview(Context context) {
        super(context);
    }

    public VritualGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VritualGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two bits
     * hold the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // expand to full content height so the grid does not scroll inside a scrolling parent
        super.onMeasure(widthMeasureSpec, MeasureSpec
                .makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
