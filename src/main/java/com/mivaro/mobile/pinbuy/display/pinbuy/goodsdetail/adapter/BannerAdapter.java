/*
 * getDatas returns the very list passed in, not a copy, so changes made to it elsewhere show up in
 * getCount and in later bindings.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 的数据适配器：持有数据列表，由子类把一项数据绑定到图片（和可选的文字）上。
 */
public abstract class BannerAdapter<T> {
    private final List<T> mDatas;

    public BannerAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. The Context
        // constructor ignores its context.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public BannerAdapter(Context context, List<T> datas) {
        this(datas);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public abstract void bindImage(ImageView imageView, T t);

    protected void bindTips(TextView tv, T t) {
    }
}
