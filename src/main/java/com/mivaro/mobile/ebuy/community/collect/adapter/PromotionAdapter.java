/*
 * Shows one goods row's promotions in a nested RecyclerView, either collapsed to at most one row
 * or expanded to all of them. Each bind passes the holder the promotion, its index, the total
 * count, the parent MultipleItemAdapter, the goods and that goods' position in the parent list, so
 * the holder can act on the outer row.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.collect.holder.PromotionViewHolder;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter {

    private final List<Promotion> promotions;
    private final boolean expanded;
    private MultipleItemAdapter parentAdapter;
    private GoodsCollect goods;
    /**
     * The goods' index in the parent adapter, distinct from the promotion index that
     * onBindViewHolder receives.
     */
    private int position;

    public PromotionAdapter(List<Promotion> promotions, boolean expanded, MultipleItemAdapter parentAdapter,
                            GoodsCollect goods, int position) {
        // A null list becomes empty, which gives an item count of 0.
        this.promotions = null == promotions ? new ArrayList<Promotion>() : promotions;
        this.expanded = expanded;
        this.parentAdapter = parentAdapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPromotionHolder(parent, viewType);
    }

    public PromotionViewHolder createPromotionHolder(ViewGroup parent, int viewType) {
        return new PromotionViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPromotionHolder((PromotionViewHolder) holder, position);
    }

    public void bindPromotionHolder(PromotionViewHolder holder, int position) {
        // this.position is the parent row index, while position is the promotion's own index here.
        holder.bindPromotion(promotions.get(position), position, promotions.size(), parentAdapter, goods, this.position);
    }

    @Override
    public int getItemCount() {
        // Collapsed shows at most a single row; expanded shows every promotion.
        return expanded ? promotions.size() : Math.min(1, promotions.size());
    }
}
