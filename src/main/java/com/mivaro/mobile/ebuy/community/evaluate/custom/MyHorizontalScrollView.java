/*
 * A ScrollView that passes each scroll-position change, with new and old offsets, to one optional
 * listener.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyHorizontalScrollView extends ScrollView {

    public MyHorizontalScrollView(final Context context, final AttributeSet attrs,
                                  final int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(final Context context) {
        super(context);
    }

    public interface ScrollViewListener {

        /**
         * x and y are the new scroll offsets, oldx and oldy the ones before this change.
         */
        void onScroll(MyHorizontalScrollView myHorizontalScrollView, int x, int y, int oldx, int oldy);

    }

    private ScrollViewListener scrollListener = null;

    /**
     * A later call replaces the listener; null stops the callbacks.
     */
    public void setScrollViewListener(final ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(final int x, final int y, final int oldx, final int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs after the superclass handling; with no listener nothing extra happens.
        if (scrollListener != null) {
            scrollListener.onScroll(this, x, y, oldx, oldy);
        }
    }

}
