/*
 * Limits a RecyclerView's height to the maxHeight attribute, replacing the offered height in the
 * measure spec with the cap when the cap is smaller.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.community.R;

public class RecycleViewMaxHeight extends RecyclerView {
    private final int maxHeight;

    public RecycleViewMaxHeight(Context context) {
        this(context, null);
    }

    public RecycleViewMaxHeight(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecycleViewMaxHeight(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // With no attributes maxHeight is 0, which disables the cap; a missing attribute yields
        // Integer.MAX_VALUE, which never wins the comparison below.
        if (attributeSet != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet,
                    R.styleable.ListViewWithMaxHeight);
            maxHeight = a.getDimensionPixelSize(R.styleable.ListViewWithMaxHeight_maxHeight,
                    Integer.MAX_VALUE);
            a.recycle();
        } else {
            maxHeight = 0;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // E.g. a cap of 500 with an EXACTLY 800 spec gives EXACTLY 500, while an UNSPECIFIED spec
        // of size 0 stays as is.
        if (maxHeight > 0 && maxHeight < size) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode
                    (heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
