/*
 * A CardView that reads its styled attributes and turns on corner-overlap prevention and compat
 * padding, and otherwise measures just as CardView does.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.mivaro.mobile.ebuy.transaction.service.R;

public class ElasticCardView extends CardView {

    public ElasticCardView(Context context) {
        this(context, null);
    }

    public ElasticCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ElasticCardView);
        // Reads the ratio attribute with 1.0 as the default.
        a.getFloat(R.styleable.ElasticCardView_ratio, 1.0f);
        // A TypedArray must be recycled after use.
        a.recycle();
        // These two settings keep the content inside the rounded corners and reserve room for the
        // shadow on every API level.
        setPreventCornerOverlap(true);
        setUseCompatPadding(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
