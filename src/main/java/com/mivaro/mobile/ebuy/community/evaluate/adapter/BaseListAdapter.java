/*
 * Generic list adapter base: subclasses supply a row layout id and two bind hooks, and getView
 * inflates a row only when no recycled view is offered. It calls bindView once for each newly
 * inflated row and bindItem on every call with the item at that position. Items live in a single
 * list that setItems replaces and announces with notifyDataSetChanged.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述：适配器基类
 * </p>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int itemLayoutId;
    private List<T> items;

    BaseListAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        // The layout id is read once, from inside the constructor, so getItemLayoutId must produce
        // its value without relying on subclass fields, which are not yet assigned at this point.
        this.itemLayoutId = getItemLayoutId();
        this.items = items == null ? new ArrayList<T>() : items;
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindView(View view, int position);

    protected abstract void bindItem(View view, T item, int position);

    private View inflateItemView(ViewGroup parent) {
        View view = inflater.inflate(itemLayoutId, parent, false);
        return view;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflateItemView(parent);
            bindView(view, position);
        }
        bindItem(view, getItem(position), position);
        return view;
    }
}
