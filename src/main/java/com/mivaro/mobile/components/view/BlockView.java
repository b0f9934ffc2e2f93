/*
 * Lays out adapter-created children from left to right, wrapping to a new line when the next child
 * would pass the available width, and stops at a maximum line count. onMeasure and onLayout repeat
 * the same wrapping rule, so a change to one must be mirrored in the other. A fixed width, if set,
 * replaces the view's own width for wrapping, and margins come from MarginLayoutParams.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 自动换行排列子视图的布局，子视图来自Adapter；可限制行数，超出的不显示
 */
public class BlockView extends ViewGroup {

    /**
     * Integer.MAX_VALUE means no line limit.
     */
    private int mMaxLine = Integer.MAX_VALUE;
    /**
     * 0 or less means wrapping uses the measured width.
     */
    private int mFixedWidth;

    public BlockView(Context context) {
        super(context);
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxLine 最多显示的行数
     */
    public void setMaxLine(int maxLine) {
        // Zero or a negative value lifts the limit.
        mMaxLine = maxLine > 0 ? maxLine : Integer.MAX_VALUE;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        // Every adapter view is created up front with no recycling, so each call rebuilds all
        // children.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /**
     * @param width 按此宽度（像素）换行，而不是视图自身的宽度
     */
    public void setAdapterAndWidth(Adapter adapter, int width) {
        // Set before setAdapter, so the layout requested by adding views already sees the new
        // width.
        mFixedWidth = width;
        setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = mFixedWidth > 0 ? mFixedWidth : widthSize;
        // With an unspecified width and no fixed width there is no limit, so every child falls on
        // one line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && mFixedWidth <= 0) {
            maxWidth = Integer.MAX_VALUE;
        }
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        int lines = 1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth() + marginHorizontal(child);
            int childHeight = child.getMeasuredHeight() + marginVertical(child);
            // The lineWidth > 0 check lets a child wider than the space sit alone on a line. For
            // example, with 300 available and widths 120, 120, 120, the third wraps because 360 >
            // 300.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                // Past the last allowed line, the remaining children are left unmeasured and add
                // no height.
                if (lines >= mMaxLine) {
                    break;
                }
                lines++;
                totalHeight += lineHeight;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // An exact width spec is kept as given. Otherwise the width hugs the widest line plus
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = mFixedWidth > 0 ? Math.min(mFixedWidth, r - l) : r - l;
        // x already includes the left padding, so subtracting only the right padding matches the
        // measure pass.
        int available = maxWidth - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + marginHorizontal(child);
            int childHeight = child.getMeasuredHeight() + marginVertical(child);
            if (x > getPaddingLeft() && x + childWidth > available) {
                if (lines >= mMaxLine) {
                    // 超出行数的子视图不显示
                    for (int j = i; j < count; j++) {
                        // Zero-size bounds hide the overflow children without removing them.
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + marginLeft(child);
            int top = y + marginTop(child);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // The margin helpers cast every child's params to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    private static int marginLeft(View child) {
        return ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
    }

    private static int marginTop(View child) {
        return ((MarginLayoutParams) child.getLayoutParams()).topMargin;
    }

    private static int marginHorizontal(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    private static int marginVertical(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }
}
