/*
 * Sets up the pull-to-refresh list for search results, with a custom header and footer and its own
 * rules for when refresh and load-more may start. onInterceptTouchEvent records the drag direction
 * from the touch start. isReadyForRefresh then allows a refresh only on a downward drag.
 * isReadyForLoad allows loading more only when the last adapter item is on screen and either fits
 * within the list or is fully shown. The header made in createHeaderLoadingLayout is kept so that
 * its refresh trigger distance can replace the base one.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.components.pading.PullRefreshListView;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PinLionHeaderLoadingLayout;

public class PinSearchListView extends PullRefreshListView {
    private PinLionHeaderLoadingLayout mHeaderLayout;
    /**
     * Holds -1 until the first ACTION_DOWN records a real position.
     */
    private float mLastMotionY = -1;
    private boolean isPullDown=false;
    public PinSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each move is compared with this down position, not with the previous move, so
                // the direction is relative to where the touch began.
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at y=300, move to 340 gives 40 > 0, a pull down; moving on to 290
                // gives -10, so isPullDown turns false.
                isPullDown=ev.getY() - mLastMotionY > 0 ? true :false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        mHeaderLayout = new PinLionHeaderLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new PinSearchFooterLoadingView(context);
    }
    @Override
    protected boolean isReadyForRefresh() {
        // An upward or no-move drag never counts as ready, even when the base class would say the
        // list top is reached.
        if(isPullDown) {
            return super.isReadyForRefresh();
        }else{
            return false;
        }
    }
    @Override
    protected boolean isReadyForLoad() {
        boolean isReadyForLonding = false;
        if (getContentView() != null) {
            int count = getContentView().getChildCount();
            // An empty list is never ready to load more.
            if (count == 0) {
                isReadyForLonding = false;
            } else if (getContentView().getLastVisiblePosition() >= getContentView().getCount() - 1) {
                View lastChild = getContentView().getChildAt(count-1);
                // True when the last row, plus top padding, reaches or passes the bottom of the
                // list.
                isReadyForLonding = lastChild.getTop() + lastChild.getHeight() + getContentView().getPaddingTop() >= getContentView().getHeight();
                // Example with list height 1000 and no padding: last row at top 300, height 100 →
                // 400 < 1000, short content, ready; top 900 → 1000 ≥ 1000 and bottom 1000 is not >
                // 1000, ready; top 950 → bottom 1050 > 1000, cut off, not ready.
                isReadyForLonding = !isReadyForLonding ? true : ( (lastChild.getBottom() + getContentView().getPaddingBottom()) > getContentView().getHeight() ? false : true );
            }
        }
        return isReadyForLonding;
    }

    @Override
    protected int getRefreshTrigger() {
        // Uses the header's trigger distance once the header exists, and the base value before
        // that.
        if(mHeaderLayout!=null){
            return mHeaderLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }
}
