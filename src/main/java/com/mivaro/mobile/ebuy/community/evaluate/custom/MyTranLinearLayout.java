/*
 * A LinearLayout that drops the top system-window inset before the default fitting, so there is no
 * top padding from it while the other insets still apply.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyTranLinearLayout extends LinearLayout {
    public MyTranLinearLayout(Context context) {
        super(context);
    }


    public MyTranLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MyTranLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        // Changes the passed Rect in place.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
