/*
 * A pull-to-refresh list that tracks the drag direction and supplies its own header and footer
 * loading layouts. onInterceptTouchEvent records whether the finger is moving down.
 * isReadyForRefresh only allows a refresh during such a drag. isReadyForLoad allows loading more
 * once the last row is fully on screen. The refresh threshold comes from the header layout once it
 * exists.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.components.pading.PullRefreshListView;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PinLionHeaderLoadingLayout;

/**
 * 下拉刷新、上拉加载
 */
public class PinSearchListView extends PullRefreshListView {

    private PinLionHeaderLoadingLayout mHeaderLayout;
    /**
     * Y of the last ACTION_DOWN; -1 until the first touch.
     */
    private float mLastMotionY = -1;
    private boolean isPullDown = false;

    public PinSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only records the direction; every event is still passed to the parent class, so
        // interception itself is unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive difference means the finger has moved down since ACTION_DOWN.
                isPullDown = (ev.getY() - mLastMotionY) > 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        // The header is kept in a field so getRefreshTrigger can read its threshold.
        mHeaderLayout = new PinLionHeaderLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new PinSearchFooterLoadingView(context);
    }

    @Override
    protected boolean isReadyForRefresh() {
        // Blocks refresh while the drag is upward, even if the list is at its top.
        if (isPullDown) {
            return super.isReadyForRefresh();
        }
        return false;
    }

    @Override
    protected boolean isReadyForLoad() {

        boolean isReady = false;
        ListView mListView = getContentView();
        if (null != mListView) {
            int childCount = mListView.getChildCount();
            // Checks only when rows are laid out and the last adapter position is visible.
            if (childCount != 0 && mListView.getLastVisiblePosition() >= mListView.getCount() - 1) {
                final View lastVisibleChild = mListView.getChildAt(childCount - 1);
                // Example: height 1000, last row top 900, height 80, padding top 0 gives 980 <
                // 1000, so loading may start.
                isReady = (lastVisibleChild.getTop() + lastVisibleChild.getHeight() + mListView.getPaddingTop()) < mListView.getHeight();

                // Second test: the last row's bottom plus the bottom padding fits within the list
                // height.
                if (!isReady && (lastVisibleChild.getBottom() + mListView.getPaddingBottom()) <= mListView.getHeight()) {
                    isReady = true;
                }
            }
        }
        return isReady;
    }

    @Override
    protected int getRefreshTrigger() {
        // Falls back to the parent's threshold before the header layout has been created.
        return mHeaderLayout != null ? mHeaderLayout.getRefreshTrigger() : super.getRefreshTrigger();
    }


}
