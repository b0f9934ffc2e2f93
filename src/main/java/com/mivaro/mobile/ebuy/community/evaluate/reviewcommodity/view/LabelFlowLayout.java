/*
 * Attaches a click handler to each child present after setAdapter and, after each layout, counts
 * the children that were laid out with width. getCurCount returns that count.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.mivaro.mobile.components.view.BlockView;

/**
 * 评价标签的换行布局：可限制行数，记录限制内显示出的标签数，点击标签回调其位置
 */
public class LabelFlowLayout extends BlockView {

    private AdapterView.OnItemClickListener itemClickListener;
    private int curCount;

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitLines(int lines) {
        setMaxLine(lines);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Children are read right after super.setAdapter, so only children added by then get
        // listeners; each captures its own index.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // There is no AdapterView here, so the parent is null and the id equals
                        // the position.
                        itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
        }
    }

    /**
     * 上次布局时在行数限制内显示出的标签数
     */
    public int getCurCount() {
        return curCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child counts only if it is not GONE and its right edge lies past its left, so
            // zero-width children are left out.
            if (child.getVisibility() != GONE && child.getRight() > child.getLeft()) {
                count++;
            }
        }
        curCount = count;
    }
}
