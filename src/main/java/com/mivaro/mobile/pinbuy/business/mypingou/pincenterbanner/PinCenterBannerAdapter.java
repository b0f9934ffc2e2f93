/*
 * Generic base that holds a list and leaves image and caption binding to subclasses;
 * PinCenterBanner calls getCount, getItem and bindImage to build pages, and the package-private
 * selectTips to update its caption.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenterbanner;

import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;

import java.util.List;

/**
 * 轮播的数据：每一项绑定一张图，可选一段文字说明。
 */
public abstract class PinCenterBannerAdapter<T> {

    /**
     * Kept by reference; getCount treats null as empty, while getItem has no null check and relies
     * on callers staying below getCount.
     */
    private final List<T> mDatas;

    public PinCenterBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract void bindImage(RoundImageView imageView, T item);

    protected abstract void bindTips(TextView textView, T item);

    void selectTips(TextView textView, int position) {
        // Out-of-range positions, including any position when the list is empty, leave the caption
        // unchanged.
        if (position >= 0 && position < getCount()) {
            bindTips(textView, getItem(position));
        }
    }
}
