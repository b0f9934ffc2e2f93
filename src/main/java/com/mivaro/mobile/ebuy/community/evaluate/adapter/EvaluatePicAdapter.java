/*
 * Drives the picture grid of the follow-up review screen: at most five picture cells plus a
 * trailing add cell. getItemViewType reads each picture's file_state to choose an
 * upload-in-progress holder or a finished holder, and onCreateViewHolder and onBindViewHolder
 * dispatch on that type and on the holder class. As an ItemDragListener, the adapter swaps two
 * pictures in evaPics when one is dragged over the other, enlarging the dragged cell. The list is
 * stored without copying, so a reorder also changes the caller's list.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.evaluate.adapter2.AdditionalAddPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.adapter2.AdditionalPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.adapter2.AdditionalUploadPicHolder;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaPicInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.ItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * 追评的图片格子，与发布评价的 {@link EvaPicGridAdapter} 相同：type 1 为添加，2 为上传中（file_state
 * "hide"），3 为已上传（"show"）
 */
public class EvaluatePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragListener {
    private final AdditionalEvaluateNewActivity activity;
    private final List<EvaPicInfo> evaPics;

    public EvaluatePicAdapter(AdditionalEvaluateNewActivity activity, List<EvaPicInfo> evaPics) {
        this.activity = activity;
        this.evaPics = evaPics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new AdditionalUploadPicHolder(parent);
        } else if (viewType == 3) {
            return new AdditionalPicHolder(parent);
        }
        // Type 1, and any type not matched above, gets the add-cell holder.
        return new AdditionalAddPicHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, matching the types chosen in onCreateViewHolder.
        if (holder instanceof AdditionalAddPicHolder) {
            ((AdditionalAddPicHolder) holder).bindAddClick(activity);
        } else if (holder instanceof AdditionalUploadPicHolder) {
            ((AdditionalUploadPicHolder) holder).bind(activity, evaPics.get(position));
        } else if (holder instanceof AdditionalPicHolder) {
            ((AdditionalPicHolder) holder).bind(activity, evaPics.get(position), evaPics);
        }
    }

    @Override
    public int getItemCount() {
        // 3 pictures give 4 cells, with the add cell last. At 5 or more pictures the add cell is
        // gone.
        return evaPics.size() >= 5 ? evaPics.size() : evaPics.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the list are the add cell. A picture whose state is neither
        // show nor hide also gets type 1 and is drawn as an add cell.
        if (position < evaPics.size()) {
            String state = evaPics.get(position).getFile_state();
            if (TextUtils.equals(state, "show")) {
                return 3;
            } else if (TextUtils.equals(state, "hide")) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder src) {
        // A scale of 1.2 enlarges the lifted cell by a fifth while it is dragged.
        src.itemView.setScaleX(1.2f);
        src.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemMoved(RecyclerView.ViewHolder src, RecyclerView.ViewHolder dest) {
        int from = src.getAdapterPosition();
        int to = dest.getAdapterPosition();
        // Only swaps between two pictures. A move onto or from the add cell is ignored, so the add
        // cell stays last.
        if (from < evaPics.size() && to < evaPics.size()) {
            Collections.swap(evaPics, from, to);
            notifyItemMoved(from, to);
        }
        // The scale is reset after every move, so in a long drag the cell stays enlarged only
        // until its first swap.
        onDragEnd(src);
    }

    @Override
    public void onDragEnd(RecyclerView.ViewHolder src) {
        src.itemView.setScaleX(1f);
        src.itemView.setScaleY(1f);
    }
}
