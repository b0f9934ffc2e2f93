/*
 * Base list adapter holding its items in an ArrayList; subclasses supply getView, and addAll and
 * clearList refresh the list after each change.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台列表适配器基类：持有一组数据
 */
public abstract class SdkAdapter<T> extends BaseAdapter {

    protected List<T> datas = new ArrayList<T>();

    /**
     * Appends rather than replaces; a null list adds nothing but still triggers a refresh.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
