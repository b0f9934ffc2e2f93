/*
 * Caps a ListView's height at the maxHeight attribute by shrinking the size in the height measure
 * spec before ListView measures.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.community.R;

public class ListViewMaxHeight extends ListView {
    private final int maxHeight;

    public ListViewMaxHeight(Context context) {
        this(context, null);
    }

    public ListViewMaxHeight(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ListViewMaxHeight(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Built from code, maxHeight is 0 and no cap applies. From XML without the attribute,
        // Integer.MAX_VALUE can never be below the offered size, so again nothing is capped.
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
        // E.g. maxHeight 600 and an AT_MOST 1000 spec become AT_MOST 600; the mode is kept.
        if (maxHeight > 0 && maxHeight < size) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode
                    (heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
