/*
 * Gives the review photo grid cells one shared holder type, so one adapter can hold any of them.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 晒单图片格子的 Holder 基类（添加、上传中、已上传）
 */
public abstract class EvaPicHolderBase extends RecyclerView.ViewHolder {

    public EvaPicHolderBase(View itemView) {
        super(itemView);
    }
}
