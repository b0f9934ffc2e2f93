/*
 * A FrameLayout page that subclasses fill in with onPageLoad and onPageUnLoad hooks. It is built
 * from code with only a Context.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util.storeorder;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 翻页容器里的一页：翻到时 onPageLoad，翻走时 onPageUnLoad
 */
public abstract class ViewPagerLayout extends FrameLayout {

    public ViewPagerLayout(Context context) {
        super(context);
    }

    public abstract void onPageLoad();

    public abstract void onPageUnLoad();
}
