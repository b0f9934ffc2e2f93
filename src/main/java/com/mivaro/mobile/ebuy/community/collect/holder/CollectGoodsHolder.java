/*
 * Binds a favorited goods row using view fields inherited from CollectGoodsViewHolder. It hides
 * the status text and the price-drop area, and shows the cart icon only when the add-to-cart flag
 * equals 1. It then positions the find-similar and subscribe views around an optional coupon list
 * fed by a PromotionAdapter, which receives the outer adapter, the item and its position. Holders
 * are recycled, so each bind rewrites visibility and RelativeLayout rules rather than relying on
 * earlier state.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.adapter.PromotionAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.Promotion;

import java.util.List;

/**
 * 收藏商品
 */

public class CollectGoodsHolder extends CollectGoodsViewHolder{
    public CollectGoodsHolder(ViewGroup parent, MultipleItemAdapter adapter) {
        super(parent, adapter);
    }

    @Override
    protected void onBindItem(final GoodsCollect itemModel, int position) {
        statusText.setVisibility(View.GONE);
        depreciateLayout.setVisibility(View.INVISIBLE);

        if(1 == itemModel.getAddCartShowFlag()){
            shopCartIcon.setVisibility(View.VISIBLE);
        }else {
            shopCartIcon.setVisibility(View.GONE);
        }
        List<Promotion> promotionList = itemModel.getPromotions();
        final RelativeLayout.LayoutParams findSimilarParam =
                (RelativeLayout.LayoutParams) findSimilarText.getLayoutParams();
        final RelativeLayout.LayoutParams subscribeParam = (RelativeLayout.LayoutParams) subscribeView.getLayoutParams();
        // An anchor of 0 removes the BELOW rule left from a previous item, so a row without
        // coupons doesn't stay pinned under a hidden list.
        findSimilarParam.addRule(RelativeLayout.BELOW, 0);
        subscribeParam.addRule(RelativeLayout.BELOW, 0);
        // The promotion list must be non-null because isEmpty is called on it directly. Promotions
        // show only when the list has entries and the item is on sale.
        if (!promotionList.isEmpty() && itemModel.isHasSale()) {
            couponList.setVisibility(View.VISIBLE);
            couponList.setAdapter(new PromotionAdapter(promotionList, itemModel.isShowPromotion(),adapter,itemModel,position));
            // With two or more promotions, the buttons move below the coupon list and bottom
            // alignment is cleared. With exactly one promotion, they stay aligned to the parent
            // bottom.
            if (promotionList.size() > 1) {
                findSimilarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                findSimilarParam.addRule(RelativeLayout.BELOW, R.id.frv_item_collect_coupon);
                subscribeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                subscribeParam.addRule(RelativeLayout.BELOW, R.id.frv_item_collect_coupon);
                couponIcon.setVisibility(View.INVISIBLE);
            } else {
                couponIcon.setVisibility(View.INVISIBLE);
                findSimilarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);
                subscribeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
        } else {
            couponList.setVisibility(View.INVISIBLE);
            couponIcon.setVisibility(View.INVISIBLE);
            // Clearing the adapter drops promotions bound for a previous item in this recycled
            // row.
            couponList.setAdapter(null);
            findSimilarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            findSimilarParam.addRule(RelativeLayout.RIGHT_OF, R.id.iv_item_collect_good);
            subscribeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            subscribeParam.addRule(RelativeLayout.RIGHT_OF, R.id.tv_item_collect_good_find_similar);
        }
    }
}
