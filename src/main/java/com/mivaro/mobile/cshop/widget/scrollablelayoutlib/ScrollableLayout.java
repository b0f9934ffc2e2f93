package com.mivaro.mobile.cshop.widget.scrollablelayoutlib;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 头部可滑出的布局：第一个子view为头部，上滑先把头部滑出，内容已到顶时下滑再把头部滑回。
 * 头部完全显示时下拉，允许缩放的头部会被拉伸，松手复原。
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * 滚动位置变化
     */
    public interface OnScrollChangeListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * 滚动位置变化，isTop 为头部已完全滑出
     */
    public interface OnScrollTopListener {
        void onScroll(boolean isTop, int currentY, int maxY);
    }

    private OnScrollChangeListener onScrollChangeListener;
    private OnScrollTopListener onScrollTopListener;
    private boolean canScaling = true;
    private int maxY;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private float pulled;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    public void setOnScrollTopListener(OnScrollTopListener listener) {
        onScrollTopListener = listener;
    }

    public void setCanScaling(boolean canScaling) {
        this.canScaling = canScaling;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View head = getChildAt(0);
        maxY = head == null || head.getVisibility() == GONE ? 0 : head.getMeasuredHeight();
        // 内容的高度为整个布局的高度，头部滑出后内容占满布局
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean up = dy < 0;
                    if (up ? getScrollY() < maxY : !contentCanScrollUp(ev.getX(), ev.getY())) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (getScrollY() == 0 && dy > 0 && canScaling && maxY > 0) {
                    pulled += dy;
                    scaleHead(1 + pulled / maxY / 2);
                } else if (pulled > 0 && dy < 0) {
                    pulled = Math.max(0, pulled + dy);
                    scaleHead(1 + pulled / maxY / 2);
                } else {
                    scrollBy(0, (int) -dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pulled = 0;
                scaleHead(1);
                return true;
            default:
                return true;
        }
    }

    private void scaleHead(float scale) {
        View head = getChildAt(0);
        if (head != null) {
            head.setPivotY(0);
            head.setScaleX(scale);
            head.setScaleY(scale);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollTopListener != null) {
            onScrollTopListener.onScroll(t >= maxY, t, maxY);
        }
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScroll(t, maxY);
        }
    }

    /**
     * 触点下的内容是否还能向上滚动(未到顶)
     */
    private boolean contentCanScrollUp(float x, float y) {
        return childCanScrollUpAt(this, (int) x, (int) y + getScrollY());
    }

    private static boolean canScrollUpAt(View view, int x, int y) {
        return view.canScrollVertically(-1) || view instanceof ViewGroup && childCanScrollUpAt((ViewGroup) view, x, y);
    }

    private static boolean childCanScrollUpAt(ViewGroup group, int x, int y) {
        Rect bounds = new Rect();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            child.getHitRect(bounds);
            if (bounds.contains(x, y)
                    && canScrollUpAt(child, x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }
}
