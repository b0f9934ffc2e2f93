/*
 * Adapts the shared pull-to-refresh list to the evaluation screens. It installs the custom footer
 * and lion header, and derives the refresh threshold from the header. A refresh is allowed only on
 * a downward drag, and load-more is allowed only when the last item is fully visible. Touch
 * interception records the drag direction before delegating, and isReadyForRefresh reads that
 * result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.components.pading.PullRefreshListView;

public class EvaPullToRefreshListView extends PullRefreshListView {

    private EvaLionHeaderLoadingLayout headerLayout;

    private float lastTouchY = -1;
    private boolean isPullingDown = false;

    public EvaPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new EvaFooterLoadingView(context);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        // The header is kept so that getRefreshTrigger can ask it for its threshold.
        headerLayout = new EvaLionHeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    protected int getRefreshTrigger() {
        // If the header has not been created yet, the inherited trigger height is used.
        return headerLayout != null ? headerLayout.getRefreshTrigger() : super.getRefreshTrigger();
    }

    @Override
    protected boolean isReadyForLoad() {
        if (null != mListView) {
            int count = mListView.getChildCount();
            // With no child views, for example with an empty adapter, load-more never triggers.
            if (count == 0) {
                return false;
            }

            if (mListView.getLastVisiblePosition() >= mListView.getCount() - 1) {
                final View lastVisibleChild = mListView.getChildAt(count - 1);

                // The list is ready when the last item's end, shifted by the top padding, lies
                // above the list's bottom, or when its bottom plus the bottom padding still fits.
                // For example, with a list height of 1000, top 800, height 150 and no padding, 950
                // < 1000, so it is ready.
                boolean conditionY = lastVisibleChild.getTop() + lastVisibleChild.getHeight()
                        + mListView.getPaddingTop() < mListView.getHeight();

                if (conditionY) {
                    return true;
                }

                return lastVisibleChild.getBottom() + mListView.getPaddingBottom() <= mListView.getHeight();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForRefresh() {
        // Pulling up never counts as a refresh gesture, even when the inherited check would allow
        // it.
        if (!isPullingDown) {
            return false;
        }

        return super.isReadyForRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                // The direction is measured against the press point, because lastTouchY is updated
                // only on ACTION_DOWN. A press at 300 followed by a move to 320 counts as pulling
                // down, and a move to 290 does not.
                isPullingDown = currentY - lastTouchY > 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
