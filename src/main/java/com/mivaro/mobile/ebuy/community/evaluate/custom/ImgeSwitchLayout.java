/*
 * Turns every view an adapter produces into a direct child, tags it with its position and routes
 * its clicks to one shared listener.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class ImgeSwitchLayout extends LinearLayout {

    private OnClickListener itemClickListener;

    public ImgeSwitchLayout(Context context) {
        super(context);
    }

    public ImgeSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final BaseAdapter adapter) {
        // A null adapter leaves the current children; otherwise all are replaced, and getView gets
        // no convertView, so every child is new.
        if (adapter != null) {
            this.removeAllViews();
            int c = adapter.getCount();
            for (int i = 0; i < c; i++) {
                View view = adapter.getView(i, null, null);
                // The listener can read the position back through getTag(), as an Integer.
                view.setTag(i);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set before or after
                        // setAdapter.
                        if (itemClickListener != null) {
                            itemClickListener.onClick(v);
                        }
                    }
                });
                addView(view);
            }
        }
    }

    public void setOnItemClickListener(final OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

}
