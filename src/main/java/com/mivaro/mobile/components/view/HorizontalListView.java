/*
 * Lays out adapter items side by side in a horizontally scrolling strip. It creates views only for
 * items that overlap the visible width and keeps removed views in a queue for the adapter to
 * reuse. Touch events go to a gesture detector, which moves scrollPos on drags and starts a
 * Scroller on flings; both then request a layout. onLayout does the real work: it clamps
 * scrollPos, drops children that have left either edge, adds children that have entered and
 * positions them from firstLeft. While a fling runs, each layout posts another layout request,
 * stepping the scroller frame by frame.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只为可见的项建立View，移出可见区的View留作复用；可拖动、快速滑动，点击项通知OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** 最左边子View对应的位置 */
    private int firstPosition;
    /** 最左边子View的左边缘（内容坐标） */
    private int firstLeft;
    /** 控件左边缘所在的内容坐标 */
    private int scrollPos;
    /** 可滚到的最大位置，尚未排到最后一项时不限 */
    private int maxScroll = Integer.MAX_VALUE;
    /**
     * Set by the observer when adapter content changes. The next onLayout then recycles every
     * child and rebuilds from position 0.
     */
    private boolean dataChanged;
    /**
     * Views taken out of the strip, handed back to adapter.getView as convertView in first-in,
     * first-out order.
     */
    private final Queue<View> recycled = new LinkedList<View>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * onChanged defers the rebuild to the next layout through the flag, while onInvalidated resets
     * at once, including the scroll position.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling, so the strip halts under the finger.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value and scrolls toward later items. Clamping to the valid range
                // happens in onLayout, not here.
                scrollPos += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocity) must increase
                // scrollPos. The fling is bounded by 0 and maxScroll, which stays
                // Integer.MAX_VALUE until the last item has been laid out.
                scroller.fling(scrollPos, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit rects are in this view's coordinates, the same as the event's x and y; child
                // index i maps to adapter position firstPosition + i.
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    /**
     * Returns to the first item with no scroll, stops any fling, drops all children and empties
     * the reuse queue, so no view from a previous adapter is passed to a new one.
     */
    private void reset() {
        firstPosition = 0;
        firstLeft = 0;
        scrollPos = 0;
        maxScroll = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        recycled.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, and the event still reaches the children. It counts
        // as handled if either of them consumed it.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height is not fixed, the strip is as tall as item 0 plus vertical padding,
        // capped by an AT_MOST limit; the width stays as measured. Example: item 80px tall with
        // padding 4 and 4 gives 88, or 60 under AT_MOST 60.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = adapter.getView(0, recycled.poll(), this);
            measureChild(first, heightMeasureSpec);
            // The measured view goes back into the queue, so the first layout can reuse it.
            recycled.offer(first);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * Heights are limited to the available height (AT_MOST) unless no limit was given. Widths are
     * exact only for a positive pixel width in the layout params; otherwise the child picks its
     * own width. Children without params get WRAP_CONTENT by MATCH_PARENT.
     */
    private void measureChild(View child, int heightMeasureSpec) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds from scratch after a data change: every child is queued for reuse, the strip
        // restarts at item 0 and the scroll bound becomes unknown again. scrollPos itself is kept
        // and clamped below.
        if (dataChanged) {
            dataChanged = false;
            while (getChildCount() > 0) {
                recycle(0);
            }
            firstPosition = 0;
            firstLeft = 0;
            maxScroll = Integer.MAX_VALUE;
        }
        // Advances a running fling to the current time; its x replaces any drag position.
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrX();
        }
        int width = getWidth();
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        int count = adapter.getCount();
        // A second pass is needed when the first one adds the last item and finds scrollPos past
        // the new maxScroll. Example: width 300, five items 100 wide, scrollPos 400 and no
        // children. Pass one adds items 0 to 4, so contentRight is 500 and maxScroll is 200. Pass
        // two clamps scrollPos to 200 and drops items 0 and 1, leaving items 2 to 4 at x 0, 100
        // and 200.
        for (int pass = 0; pass < 2; pass++) {
            scrollPos = Math.max(0, Math.min(scrollPos, maxScroll));
            // 移出左边可见区的项
            while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= scrollPos) {
                // firstLeft advances by the removed width, so the remaining children keep their
                // content positions.
                firstLeft += getChildAt(0).getMeasuredWidth();
                firstPosition++;
                recycle(0);
            }
            // 移出右边可见区的项
            while (getChildCount() > 0 && contentRight() - getChildAt(getChildCount() - 1).getMeasuredWidth() >= scrollPos + width) {
                // Trailing children whose left edge is at or past scrollPos + width are out of
                // view.
                recycle(getChildCount() - 1);
            }
            // If every child was dropped and firstPosition points past the data, for example after
            // the count shrank, the strip restarts from item 0 so the fill loops start at a valid
            // position.
            if (getChildCount() == 0 && firstPosition >= count) {
                firstPosition = 0;
                firstLeft = 0;
            }
            // 补上左边进入可见区的项
            while (firstLeft > scrollPos && firstPosition > 0) {
                // Each new left child is measured before firstLeft moves left by its width. It is
                // inserted at index 0 so child order keeps matching adapter order.
                firstPosition--;
                View child = obtainView(firstPosition, heightSpec);
                firstLeft -= child.getMeasuredWidth();
                addViewInLayout(child, 0, child.getLayoutParams(), true);
            }
            // 补上右边进入可见区的项
            int contentRight = contentRight();
            // The next item to append is the one after the last child.
            int position = firstPosition + getChildCount();
            while (contentRight < scrollPos + width && position < count) {
                View child = obtainView(position, heightSpec);
                addViewInLayout(child, -1, child.getLayoutParams(), true);
                contentRight += child.getMeasuredWidth();
                position++;
            }
            // Once the last item is placed, the end of the content is known: maxScroll is
            // contentRight - width, or 0 when all the items are narrower than the view.
            if (position >= count) {
                maxScroll = Math.max(0, contentRight - width);
            }
            if (scrollPos <= maxScroll) {
                break;
            }
        }
        // Children are placed edge to edge from firstLeft converted to view coordinates, with the
        // top at the top padding. Example: firstLeft 200 and scrollPos 250 put the first child at
        // x = -50, partly hidden.
        int x = firstLeft - scrollPos;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // While the fling is still running, the posted request makes the next layout read the next
        // scroller position.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Sums measured widths from firstLeft to get the content x of the last child's right edge;
     * with no children the result is firstLeft.
     */
    private int contentRight() {
        int right = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            right += getChildAt(i).getMeasuredWidth();
        }
        return right;
    }

    /**
     * Passes the oldest queued view, or null when the queue is empty, as convertView. The view is
     * measured so its width is known before it is placed.
     */
    private View obtainView(int position, int heightSpec) {
        View child = adapter.getView(position, recycled.poll(), this);
        measureChild(child, heightSpec);
        return child;
    }

    /**
     * Removes the child without requesting a new layout and queues it for reuse.
     */
    private void recycle(int index) {
        View child = getChildAt(index);
        removeViewInLayout(child);
        recycled.offer(child);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
