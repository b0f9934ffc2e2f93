/*
 * A NestedScrollView that, on every scroll change, reports to an optional listener how far the
 * content still is from a 100dp threshold, together with that threshold. Once the threshold is
 * reached or passed, the reported progress stays at 0.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 *     Observable ScrollView，带监听
 */

public class Cart4ObservableScrollView extends NestedScrollView {

    /**
     * Optional; while it is null, scroll changes report nothing.
     */
    OnReboundScrollListener mOnReboundScrollListener;
    private int maxHeight;

    public Cart4ObservableScrollView(Context context) {
        super(context);
        init();

    }

    public Cart4ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Cart4ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The threshold is converted to pixels once, at construction.
     */
    private void init(){
        maxHeight = (int) DimenUtils.dip2px(getContext(),100);
    }

    public void setmOnReboundScrollListener(OnReboundScrollListener onReboundScrollListener) {
        this.mOnReboundScrollListener = onReboundScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnReboundScrollListener) {
            // progress = maxHeight - scrollY, clamped at 0. Example: with maxHeight 300px (100dp
            // at density 3), scrollY 120 gives 180, and any scrollY of 300 or more gives 0.
            int diff = maxHeight > getScrollY() ? maxHeight - getScrollY() : 0;
            mOnReboundScrollListener.onScrollProgress(diff, maxHeight);
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    /**
     * The argument is ignored; fill viewport is always turned on.
     */
    @Override
    public void setFillViewport(boolean fillViewport) {
        super.setFillViewport(true);
    }

    public interface OnReboundScrollListener {
        void onScrollProgress(int progress, int maxProgress);
    }

}
