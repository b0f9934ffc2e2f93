/*
 * Binds one promotion row of a collected goods entry: a type label, an expand arrow and a
 * description. Only the row at position 0 shows the type label, and it shows the arrow only when
 * item is above 1. Tapping the arrow flips the goods' show-promotion flag and asks the adapter to
 * redraw the goods entry at index, so the expanded or collapsed state lives in the goods object
 * and survives row recycling.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.Promotion;

import java.text.MessageFormat;

public class PromotionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Inflates the row without attaching it to parent, because the RecyclerView attaches holder
     * views itself.
     */
    public PromotionViewHolder(ViewGroup parent){
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_collect_promotion_activity, parent, false));
    }


    public void bindPromotion(final Promotion promotionBean, int position, int item, final MultipleItemAdapter adapter,
                              final GoodsCollect goods, final int index) {
        TextView activityTextView = (TextView) itemView.findViewById(R.id.tv_item_collect_get_coupon);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_item_collect_coupon);
        // INVISIBLE keeps the label's space on rows after the first, while the arrow on those rows
        // is removed entirely with GONE.
        activityTextView.setVisibility(position  == 0? View.VISIBLE:View.INVISIBLE);
        if(position  == 0){
            imageView.setVisibility(item > 1 ? View.VISIBLE : View.GONE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        // The arrow points up while the goods is expanded and down while collapsed; the icon is
        // set even when the arrow is hidden.
        imageView.setImageResource(goods.isShowPromotion() ? R.drawable.collect_pro_arrow_up :
                R.drawable.collect_pro_arrow_down);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods.setShowPromotion(!goods.isShowPromotion());
                // Only the goods entry at index is redrawn, and its rebind reads the flag toggled
                // just above.
                adapter.notifyItemChanged(index);
            }
        });
        // Types other than these clear the label text.
        if ("1".equals(promotionBean.getActivityType())){//满减
            activityTextView. setText(R.string.cmuty_collect_promotion_money_off);
        }else if ("2".equals(promotionBean.getActivityType())){//返现
            activityTextView. setText(R.string.cmuty_collect_promotion_coupon_back_off);
        }else if ("3".equals(promotionBean.getActivityType())){//买赠
            activityTextView. setText(R.string.cmuty_collect_promotion_gift);
        }else if ("7".equals(promotionBean.getActivityType())){//优惠券
            activityTextView. setText(R.string.cmuty_collect_promotion_get_coupon);
        }else{
            activityTextView.setText("");
        }
        TextView textView = (TextView) itemView.findViewById(R.id.tv_item_collect_get_coupon_des);
        // With a coupon value, e.g. value 10 and description X, the string resource is formatted
        // with the single argument "10 X"; without one, the description is shown unchanged.
        if (!TextUtils.isEmpty(promotionBean.getCouponValue())) {
            textView.setText(MessageFormat.format(itemView.getContext().getString(R.string.cmuty_collect_good_price), promotionBean.getCouponValue() + " " + promotionBean.getActivityDesc()));
        } else {
            textView.setText(promotionBean.getActivityDesc());
        }
    }


}
