/*
 * Base for list adapters whose subclasses supply getCount and getView. It keeps the context and an
 * inflater built from it, reports each position as both item and id, and offers a per-row cache
 * for child-view lookups.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * 店铺列表适配器基类：子类给出条目数与条目视图，get 按id取条目中的子视图并缓存在条目上
 */
public abstract class CShopBaseListAdapter extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;

    public CShopBaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a data item, so getItem callers receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    protected View get(View convertView, int id) {
        // The row's tag must be unused or already hold this SparseArray, because any other tag
        // object fails this cast.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
