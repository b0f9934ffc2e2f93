/*
 * Abstract FrameLayout base for tab pages. A subclass inflates its page layout through
 * setContentView and must implement the page load and unload callbacks itself.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Tab UI
 */

public abstract class TabItemLayout extends FrameLayout implements onPageChangedCallback {

    public TabItemLayout(Context context) {
        super(context);
    }

    /**
     * 设置布局
     */
    protected void setContentView(int layoutId) {
        // Inflating with a null parent means the root element's XML layout attributes are not
        // applied. addView then gives it this frame's default layout parameters.
        addView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }
}
