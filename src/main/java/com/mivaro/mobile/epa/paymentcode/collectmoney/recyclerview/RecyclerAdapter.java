/*
 * Keeps a flat list of rows, each with a layout resource, an optional data item and an optional
 * binder. The layout resource doubles as the view type, so onCreateViewHolder inflates viewType
 * directly. RecyclerView reuses holders only between rows with the same layout. onBindViewHolder
 * then hands the row's data to its binder.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows in the order they were added: header layouts, then one row per data item bound by its
 * binder. The layout resource is the row's view type.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private List<Row> rows = new ArrayList<>();

    public interface ItemBinder<T> {
        void bind(ItemViewHolder holder, T data);
    }

    private static class Row<T> {
        private int layoutRes;
        private T data;
        private ItemBinder<T> binder;

        Row(int layoutRes, T data, ItemBinder<T> binder) {
            this.layoutRes = layoutRes;
            this.data = data;
            this.binder = binder;
        }
    }

    /**
     * Header rows carry no data or binder, so binding leaves their inflated layout as it is.
     */
    public void addHeaderView(int layoutRes) {
        rows.add(new Row<>(layoutRes, null, null));
        notifyItemInserted(rows.size() - 1);
    }

    /**
     * dataList must not be null, since the loop would throw; an empty list adds nothing but still
     * refreshes the whole list.
     */
    public <T> void addItemView(int layoutRes, ItemBinder<T> binder, List<T> dataList) {
        for (T data : dataList) {
            rows.add(new Row<>(layoutRes, data, binder));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).layoutRes;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Row row = rows.get(position);
        if (row.binder != null) {
            row.binder.bind(holder, row.data);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
