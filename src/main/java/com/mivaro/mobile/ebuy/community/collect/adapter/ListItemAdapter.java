/*
 * Base class for simple ListView adapters: a subclass supplies a layout id and two bind hooks.
 * getView inflates rows from that layout and runs the position-only hook once for each newly
 * inflated row. It runs the element hook on every call, recycled rows included.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装常用的BaseAdapter
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    private final int layoutRes;
    private List<T> items;
    private final LayoutInflater inflater;

    public ListItemAdapter(Context context, List<T> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId is called from this constructor, before the subclass's own fields are
        // assigned, so it must not depend on them.
        this.layoutRes = getLayoutId();
        this.items = null == items ? new ArrayList<T>() : items;
    }

    private View inflateItemView(ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View itemView, int position);

    protected abstract void bindView(View itemView, T element, int position);

    /**
     * Replaces the list by reference. A null list is accepted here and makes getCount return 0.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an element when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = inflateItemView(viewGroup);
            // Runs only when a row is first inflated, which suits one-time setup; data binding
            // happens on the next line for both new and recycled rows.
            bindView(view,i);
        }
        bindView(view, getItem(i), i);
        return view;
    }
}
