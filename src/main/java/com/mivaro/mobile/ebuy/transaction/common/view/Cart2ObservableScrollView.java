/*
 * ScrollView that forwards every scroll-position change to a single optional listener, passing
 * itself with the new and old offsets. Each setScrollViewListener call replaces the listener, and
 * a null listener simply stops the forwarding.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class Cart2ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public Cart2ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Cart2ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cart2ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's own scroll handling is finished before the listener sees
        // the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public static interface ScrollViewListener {
        void onScrollChanged(Cart2ObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }
}
