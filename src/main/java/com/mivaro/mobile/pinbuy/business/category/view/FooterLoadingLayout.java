/*
 * Footer shown below the list while more items load; it inflates a fixed footer layout and
 * otherwise leaves pull and state handling to the base loading layout.
 */
package com.mivaro.mobile.pinbuy.business.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.pinbuy.R;

public class FooterLoadingLayout extends LoadingLayout {
    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // The footer view is inflated without a parent, so the layout parameters of its root
        // element aren't applied here.
        View container = View.inflate(context, R.layout.layout_load_more_footer, null);
        return container;
    }

    @Override
    public void onPull(float scale) {
        super.onPull(scale);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
    }

    @Override
    public int getContentHeight() {
        // Reports the laid-out height, which is 0 until the footer has been laid out.
        return getHeight();
    }
}
