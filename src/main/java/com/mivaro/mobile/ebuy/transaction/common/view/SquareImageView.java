/*
 * Image view measured as a square whose side is the width allowed by its parent.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("Correctness")
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, getDefaultSize takes the spec size for AT_MOST and EXACTLY and
        // returns 0 for UNSPECIFIED.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The width becomes an exact spec for both axes. For example, an exact width of 300 px
        // gives a 300 × 300 view whatever height was offered.
        int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
            MeasureSpec.EXACTLY);
        super.onMeasure(childheightMeasureSpec, childheightMeasureSpec);
    }
}
