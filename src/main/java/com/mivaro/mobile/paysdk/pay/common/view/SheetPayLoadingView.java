/*
 * Centred indeterminate ProgressBar wrapped in a LinearLayout, usable from code or from XML.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 收银台弹层内的加载中视图
 */
public class SheetPayLoadingView extends LinearLayout {

    public SheetPayLoadingView(Context context) {
        // Passes null attrs, so both constructors build the same view.
        this(context, null);
    }

    public SheetPayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
    }
}
