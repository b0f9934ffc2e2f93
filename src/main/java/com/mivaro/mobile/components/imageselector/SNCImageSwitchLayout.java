/*
 * Shows an adapter's views side by side in one horizontal row that scrolls. setAdapter rebuilds
 * the row from scratch, tagging each view with its index and wiring it to the shared click
 * listener. That listener is read at click time, so it may be set before or after the adapter.
 */
package com.mivaro.mobile.components.imageselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的缩略图条。每项的tag为其位置，点击时交给 {@link #setOnItemClickListener(View.OnClickListener)}
 */
public class SNCImageSwitchLayout extends HorizontalScrollView {

    /**
     * The single child the scroll view allows; it holds the thumbnails.
     */
    private final LinearLayout mContainer;
    private View.OnClickListener mOnItemClickListener;

    public SNCImageSwitchLayout(Context context) {
        this(context, null);
    }

    public SNCImageSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 按Adapter重建全部缩略图
     */
    public void setAdapter(Adapter adapter) {
        mContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No view recycling: every item is created again with a null convertView.
            View item = adapter.getView(i, null, mContainer);
            // The Integer tag is the item's index, which the listener reads back from the clicked
            // view.
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(v);
                    }
                }
            });
            mContainer.addView(item);
        }
    }
}
