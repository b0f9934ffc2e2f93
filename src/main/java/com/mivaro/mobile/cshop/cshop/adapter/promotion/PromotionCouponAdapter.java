/*
 * Feeds a list of promotion coupons to a RecyclerView, using two row kinds chosen by each coupon's
 * item type. getItemViewType maps item type 1 to view type 1 and everything else to 0.
 * onCreateViewHolder inflates the exclusive or the regular coupon layout for that view type, and
 * onBindViewHolder dispatches on the holder's class. Only exclusive rows receive the
 * CouponClickListener; regular rows claim coupons themselves.
 */
package com.mivaro.mobile.cshop.cshop.adapter.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.goodspromotion.PromotionCoupon;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;

import java.util.List;

/**
 * 商品促销界面优惠券列表
 *
 */

public class PromotionCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CShopBaseActivity activity;
    /**
     * Holds the caller's list by reference. A null list gives a count of 0, so no other callback
     * reads it.
     */
    private List<PromotionCoupon> coupons;
    private CouponClickListener listener;

    public PromotionCouponAdapter(CShopBaseActivity pActivity, List<PromotionCoupon> pCoupons, CouponClickListener pListener) {
        activity = pActivity;
        coupons = pCoupons;
        listener = pListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type other than 1, for example 0 or 2, collapses to view type 0, the regular
        // coupon row.
        int itemType = coupons.get(position).getItemType();
        return 1 == itemType ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // 类型1为专属优惠券
        if (1 == viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cshop_item_promotion_coupon_exclusive, parent, false);
            viewHolder = new ExclusiveCouponViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cshop_item_promotion_coupon, parent, false);
            viewHolder = new CouponViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder's class matches the choice made in onCreateViewHolder, so each
        // holder gets the bind arguments its layout needs.
        if (holder instanceof ExclusiveCouponViewHolder) {
            ExclusiveCouponViewHolder coupon = (ExclusiveCouponViewHolder) holder;
            coupon.bindCoupon(activity, coupons, position, listener);
        } else {
            CouponViewHolder coupon = (CouponViewHolder) holder;
            coupon.bindCoupon(activity, coupons, position);
        }
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Implemented by the screen to claim an exclusive coupon. ExclusiveCouponViewHolder calls it
     * only when the user is logged in or login returned 1.
     */
    public interface CouponClickListener {
        void onCouponClick(String activityId, String activityKey);
    }
}
