package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.mivaro.mobile.components.view.BlockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays its adapter's views out in rows, wrapping at the right edge (BlockView's rows). In checked
 * mode 1 a tap on an enabled tag selects it alone and reports it to the select listener; a tap on
 * the selected tag reports it to the cancel listener, which decides whether to clear it
 * (canelChildView). The row
 * keeps its own selection over data changes; until the user first taps or the selection is
 * cleared, it takes the first view the adapter draws selected.
 */
public class FlowTagLayout extends BlockView {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private ListAdapter mAdapter;
    private int mCheckedMode = FLOW_TAG_CHECKED_NONE;
    private int mSelected = -1;
    private boolean mSelectionFromAdapter = true;
    private OnTagSelectListener mSelectListener;
    private OnTagSelectListener mCancelListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        mCheckedMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnTagCancelSelectListener(OnTagSelectListener listener) {
        mCancelListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mSelected = -1;
        mSelectionFromAdapter = true;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /**
     * Whether a tag of this row is selected.
     */
    public boolean getSelectTag() {
        return mSelected >= 0;
    }

    /**
     * Clears the selection.
     */
    public void canelChildView() {
        if (mSelected >= 0 && mSelected < getChildCount()) {
            getChildAt(mSelected).setSelected(false);
        }
        mSelected = -1;
        mSelectionFromAdapter = false;
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        if (mSelected >= mAdapter.getCount()) {
            mSelected = -1;
        }
        boolean fromAdapter = mSelectionFromAdapter && mSelected < 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            if (fromAdapter && mSelected < 0 && child.isSelected()) {
                mSelected = i;
            }
            child.setSelected(i == mSelected);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position, v);
                }
            });
        }
    }

    final void onTagClick(int position, View child) {
        if (mCheckedMode != FLOW_TAG_CHECKED_SINGLE || !child.isEnabled()) {
            return;
        }
        List<Integer> selected = Collections.singletonList(position);
        if (mSelected == position) {
            if (mCancelListener != null) {
                mCancelListener.onItemCancelSelect(this, new ArrayList<>(selected));
            }
            return;
        }
        canelChildView();
        mSelected = position;
        child.setSelected(true);
        if (mSelectListener != null) {
            mSelectListener.onItemSelect(this, new ArrayList<>(selected));
        }
    }
}
