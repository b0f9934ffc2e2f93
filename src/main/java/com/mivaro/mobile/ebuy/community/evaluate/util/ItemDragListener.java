/*
 * Receives the drag life cycle of a list item: its start, each swap of a source and destination
 * holder, and its end.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.support.v7.widget.RecyclerView;

/**
 * 列表项拖拽接口
 */
public interface ItemDragListener {
    void onDragStart(RecyclerView.ViewHolder viewHolder);

    void onItemMoved(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder destHolder);

    void onDragEnd(RecyclerView.ViewHolder viewHolder);
}
