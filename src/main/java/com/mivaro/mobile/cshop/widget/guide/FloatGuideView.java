/*
 * A FrameLayout that holds one replaceable content view: the constructors cache a LayoutInflater,
 * and setContentView inflates a layout and swaps it in for whatever child was there before.
 */
package com.mivaro.mobile.cshop.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * float guide page
 */
public class FloatGuideView extends FrameLayout {
    private Context mContext;
    private LayoutInflater inflater;

    public FloatGuideView(Context context) {
        this(context, null);
    }

    public FloatGuideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatGuideView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
    }

    public void setContentView(int layoutResId) {
        if (layoutResId >= 0) {
            // Inflating with a null parent drops the root's layout_ attributes, so addView gives
            // it the frame's default match-parent size. A negative id is ignored and the old
            // content stays.
            View rootView = inflater.inflate(layoutResId, null);
            removeAllViews();
            addView(rootView);
        }

    }
}
