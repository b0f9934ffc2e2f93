/*
 * Builds one child view per adapter item, in order. Through the registered observer it rebuilds
 * all of them whenever the adapter reports a change. Each child's click reports its index to the
 * listener held at the moment of the click.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.mivaro.mobile.components.view.BlockView;

/**
 * Shows its adapter's tags in rows, wrapping at the right edge; tags past the last allowed row
 * are not shown (BlockView's rows). A tap on a tag reports its position.
 */
public class TagCloudLayout extends BlockView {

    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawLayout();
        }
    };

    public TagCloudLayout(Context context) {
        super(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter stops its changes from rebuilding this layout after a
        // switch.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        drawLayout();
    }

    private void drawLayout() {
        // Every rebuild drops all children and asks the adapter for new views, passing no view to
        // reuse. A null adapter leaves the layout empty.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
            addView(child);
        }
    }

    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
