package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 搜索历史、热词的流式布局：adapter 的各项从左到右排列，排满一行换行，最多 maxLine 行，多出的项不显示。
 */
public class PinBlockView extends ViewGroup {

    private static final int SPACE_DP = 10;

    private final int space;
    private int maxLine = Integer.MAX_VALUE;
    private OnBlockItemClickListener listener;

    public PinBlockView(Context context) {
        this(context, null);
    }

    public PinBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_DP,
                context.getResources().getDisplayMetrics());
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public void setOnBlockItemClickListener(OnBlockItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one child per adapter item; the click listener set later still reaches every item.
     */
    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBlockItemClick(v, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = Math.min(child.getMeasuredWidth(), available);
            if (lines == 0 || lineWidth + space + childWidth > available) {
                if (lines == maxLine) {
                    break;
                }
                height += lines == 0 ? 0 : lineHeight + space;
                lines++;
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += space + childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = Math.min(child.getMeasuredWidth(), available);
            if (full || lines == 0 || x + space + childWidth > available) {
                if (full || lines == maxLine) {
                    // The item that would open a line past the last one, and all after it, are not
                    // shown.
                    full = true;
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                if (lines > 0) {
                    y += lineHeight + space;
                }
                lines++;
                x = 0;
                lineHeight = 0;
            } else {
                x += space;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + childWidth, y + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnBlockItemClickListener {
        void onBlockItemClick(View itemView, int position);
    }
}
