/*
 * Expandable list that keeps the first visible group's header pinned over the top of the list. An
 * OnHeaderUpdateListener supplies the header view once. The list measures and lays out that view
 * with itself and draws it after its own rows. The view is its own scroll listener and forwards
 * scroll events to any listener the caller sets. On each scroll, refreshHeader slides the header
 * up as the next group's row reaches it, and asks the listener to fill it for the first visible
 * group. Taps on the header go either to a clickable child of the header or, when enabled, to the
 * listener as a group click.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class PinnedGrpHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private final static String TAG = "PinnedGrpHeaderExpandableListView";
    private OnScrollListener mScrollListener;
    private OnHeaderUpdateListener mHeaderUpdateListener;
    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Child found on ACTION_DOWN; a click fires only if ACTION_UP finds the same view.
     */
    private View mTouchTarget;
    /**
     * Set by the first setOnHeaderUpdateListener call, so every later call is ignored.
     */
    private boolean isListened;
    private boolean mIsHeaderGroupClickable = true;

    public PinnedGrpHeaderExpandableListView(Context context) {
        super(context);
        initView();
    }

    public PinnedGrpHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedGrpHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setFadingEdgeLength(0);
        // Goes through the override below, which keeps this view registered and stores no external
        // listener.
        setOnScrollListener(this);
    }

    public void setOnGroupClickListener(
            OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
        mIsHeaderGroupClickable = isHeaderGroupClickable;
        super.setOnGroupClickListener(onGroupClickListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list always listens to itself so header refreshes keep running; a caller's listener
        // is kept aside and gets every event forwarded.
        if (l != this) {
            mScrollListener = l;
        } else {
            mScrollListener = null;
        }
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        // Only the first call takes effect, even when it passes null, which leaves the list
        // without a header for good.
        if (!isListened) {
            isListened = true;
            mHeaderUpdateListener = listener;
            if (listener == null) {
                mHeaderView = null;
                mHeaderHeight = 0;
                mHeaderWidth = 0;
                return;
            }
            mHeaderView = listener.getPinnedHeader();
            // Fills the header for the group of the first visible row, then requests a layout so
            // onMeasure sizes the header.
            long pos = getExpandableListPosition(getFirstVisiblePosition());
            int grp = getPackedPositionGroup(pos);
            listener.updatePinnedHeader(mHeaderView, grp);
            requestLayout();
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, and its measured size is reused by
            // layout, drawing and touch handling.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Keeps the header's current top so a relayout does not undo the upward shift that
            // refreshHeader applied.
            int viewTop = mHeaderView.getTop();
            mHeaderView.layout(0, viewTop, mHeaderWidth, viewTop + mHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null) {
            // Drawn after the rows so it covers the first visible ones.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (mHeaderView != null) {
            // Only touches inside the header's vertical span are inspected, and the event still
            // reaches super below so the list keeps its normal handling.
            if (y >= mHeaderView.getTop() && y <= mHeaderView.getBottom()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchTarget = getTouchTarget(mHeaderView, x, y);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    View currentTouchTarget = getTouchTarget(mHeaderView, x, y);
                    // If no ACTION_DOWN fell inside the header, mTouchTarget stays null or stale,
                    // and the comparison fails before isClickable is reached.
                    if (currentTouchTarget == mTouchTarget && mTouchTarget.isClickable()) {
                        mTouchTarget.performClick();
                        invalidate(new Rect(0, 0, mHeaderWidth, mHeaderHeight));
                    } else if (mIsHeaderGroupClickable) {
                        // Maps the tap to the list row lying under the header at that point, and
                        // reports that row's group, for example 2 when a child row of group 2 is
                        // beneath.
                        int pos = pointToPosition(x, y);
                        long packedPos = getExpandableListPosition(pos);
                        int groupPos = getPackedPositionGroup(packedPos);
                        if (mHeaderView != null && mHeaderUpdateListener != null) {
                            mHeaderUpdateListener.GroupClickListenerHeader(groupPos);
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Searches only the header's direct children, from the last index to the first, so a later
     * child wins where children overlap. It returns the first clickable child containing the
     * point, or the header itself when none does.
     */
    private View getTouchTarget(View view, int x, int y) {
        if (!(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup parent = (ViewGroup) view;

        int childrenCount = parent.getChildCount();
        final boolean customOrder = isChildrenDrawingOrderEnabled();
        View target = null;
        for (int i = childrenCount - 1; i >= 0; i--) {
            final int childIndex = customOrder ? getChildDrawingOrder(childrenCount, i) : i;
            final View child = parent.getChildAt(childIndex);
            if (isTouchPointInView(child, x, y)) {
                target = child;
                break;
            }
        }
        if (target == null) {
            target = parent;
        }

        return target;
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        // Non-clickable views never match, so taps on them fall back to the parent header.
        if (!view.isClickable()) {
            return false;
        }
        // All four edges are inclusive.
        if (y >= view.getTop() && y <= view.getBottom() && x >= view.getLeft() && x <= view.getRight()) {
            return true;
        }
        return false;
    }

    private void refreshHeader() {
        if (mHeaderView != null) {
            int firstVisiblePos = getFirstVisiblePosition();
            long pos = getExpandableListPosition(firstVisiblePos);
            int grp = getPackedPositionGroup(pos);
            long nextPos = getExpandableListPosition(firstVisiblePos + 1);
            int nextGrp = getPackedPositionGroup(nextPos);
            // The next group's row is second on screen, so it may be pushing the header up.
            if (nextGrp == grp + 1) {
                // next group is visible
                View nextGrpView = getChildAt(1);
                if (nextGrpView == null) {
                    // Returns before the content update, so this scroll leaves the header as it
                    // was.
                    SuningLog.d(TAG, "Warning : refreshHeader getChildAt(1)=null");
                    return;
                }
                // Example: header height 60 and next group row top 40 give top 20, so the header
                // spans -20 to 40 and its bottom meets the row; at 60 or more it sits at 0.
                if (nextGrpView.getTop() <= mHeaderHeight) {
                    int top = mHeaderHeight - nextGrpView.getTop();
                    mHeaderView.layout(0, -top, mHeaderWidth, mHeaderHeight - top);
                } else {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
            } else {
                mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            }
            if (mHeaderUpdateListener != null) {
                // The content follows the group of the first visible row on every scroll, not only
                // when the group changes.
                mHeaderUpdateListener.updatePinnedHeader(mHeaderView, grp);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With an empty list the header keeps its last position and content.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * getPinnedHeader is called once when the listener is set. updatePinnedHeader is called then
     * and on every non-empty scroll. GroupClickListenerHeader receives header taps that no
     * clickable child handled.
     */
    public interface OnHeaderUpdateListener {
        public View getPinnedHeader();

        public void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

        public void GroupClickListenerHeader(int firstVisibleGroupPos);
    }
}
