/*
 * Span sizes for a GridLayoutManager over a SectionedRecyclerViewAdapter: header and footer
 * positions take the manager's full span count, and every item position takes one span.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.support.v7.widget.GridLayoutManager;

import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.otherorder.SectionedRecyclerViewAdapter;

/**
 * 分组网格：组头、组尾占满一行，组内项各占一格
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with span count 3, a header fills a row on its own and items sit three to a
        // row. The span count is read on each call.
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
