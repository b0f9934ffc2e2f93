/*
 * Drives a RecyclerView grid of picture entries and supports drag reordering. getItemViewType maps
 * each position to a type: 1 for the add cell, 2 for an entry whose file_state is "hide", and 3
 * for "show". createItemHolder builds the matching holder, and bindItemHolder binds it with the
 * activity and, for picture cells, the entry at that position. The list is kept by reference, so
 * the swaps in onItemMoved reorder the caller's list object in place.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.evaluate.adapter2.EvaPicHolderBase;
import com.mivaro.mobile.ebuy.community.evaluate.adapter2.GoodsAddPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.adapter2.GoodsPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.adapter2.GoodsUploadPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaPicInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.util.ItemDragListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Collections;
import java.util.List;

public class EvaPicGridAdapter extends RecyclerView.Adapter implements ItemDragListener {
    private GoodsEvaluateActivitys activity;
    private List<EvaPicInfo> evaPics;

    public EvaPicGridAdapter(GoodsEvaluateActivitys activity, List<EvaPicInfo> evaPics) {
        this.activity = activity;
        this.evaPics = evaPics;
    }

    public EvaPicHolderBase createItemHolder(ViewGroup parent, int viewType) {
        EvaPicHolderBase holder;
        if (viewType == 1) {
            holder = new GoodsAddPicHolder(parent);
        } else if (viewType == 2) {
            holder = new GoodsUploadPicHolder(parent);
        } else if (viewType == 3) {
            holder = new GoodsPicHolder(parent);
        } else {
            // Unknown types fall back to the add-picture holder, the same as type 1.
            holder = new GoodsAddPicHolder(parent);
        }
        return holder;
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder src) {
        // Enlarges the dragged cell to 1.2 times its size; onDragEnd restores the scale to 1.
        src.itemView.setScaleX(1.2f);
        src.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemMoved(RecyclerView.ViewHolder src, RecyclerView.ViewHolder dest) {
        int spos = src.getAdapterPosition();
        int dpos = dest.getAdapterPosition();
        // Both positions must fall inside the picture list, so the trailing add cell is never
        // swapped; whether or not a swap happens, the scale is reset through onDragEnd.
        if (spos < evaPics.size() && dpos < evaPics.size()) {
            Collections.swap(evaPics, spos, dpos);
            notifyItemMoved(spos, dpos);
        }
        onDragEnd(src);
    }

    public void bindItemHolder(EvaPicHolderBase holder, int pos) {
        if (holder instanceof GoodsAddPicHolder) {
            ((GoodsAddPicHolder) holder).bindAddClick(activity);
        } else if (holder instanceof GoodsUploadPicHolder) {
            ((GoodsUploadPicHolder) holder).bind(activity, evaPics.get(pos));
        } else if (holder instanceof GoodsPicHolder) {
            ((GoodsPicHolder) holder).bind(activity, evaPics.get(pos), evaPics);
        }
        SuningLog.e("EvaPicGrid", "holdler is " + holder.getItemViewType());
    }

    @Override
    public void onDragEnd(RecyclerView.ViewHolder src) {
        src.itemView.setScaleX(1f);
        src.itemView.setScaleY(1f);
    }

    @Override
    public int getItemCount() {
        // One add cell follows the pictures until there are five or more, after which only the
        // pictures show. For example, 0 pictures give 1 cell, 3 give 4 (the last being the add
        // cell), and 5 give 5.
        return evaPics.isEmpty() ? 1 : (evaPics.size() >= 5 ? evaPics.size() : evaPics.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // Positions past the last picture are the add cell.
        if (position >= evaPics.size()) {
            type = 1;
        } else {
            EvaPicInfo info = evaPics.get(position);
            if (TextUtils.equals(info.getFile_state(), "show")) {
                type = 3;
            } else if (TextUtils.equals(info.getFile_state(), "hide")) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((EvaPicHolderBase) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
