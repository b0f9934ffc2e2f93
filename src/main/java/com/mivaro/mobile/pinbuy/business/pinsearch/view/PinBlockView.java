/*
 * Extends BlockView with one click listener shared by its items: after the base setAdapter runs,
 * each child it holds gets a click handler that reports its index.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.mivaro.mobile.components.view.BlockView;

/**
 * 搜索词块：按行排列适配器给出的词，点击某个词时回调其位置
 */
public class PinBlockView extends BlockView {

    /**
     * Read at click time, so it may be set before or after setAdapter.
     */
    private OnBlockItemClickListener mListener;

    public PinBlockView(Context context) {
        super(context);
    }

    public PinBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBlockItemClickListener(OnBlockItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Listeners are attached only to the children present once the base call returns.
        super.setAdapter(adapter);
        // Children added later, outside setAdapter, get no click handler.
        for (int i = 0; i < getChildCount(); i++) {
            // Copied to a final local so each anonymous listener keeps its own child index.
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBlockItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnBlockItemClickListener {
        void onBlockItemClick(View itemView, int position);
    }
}
