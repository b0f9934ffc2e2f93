/*
 * Binds a favorited-goods row, reusing the goods row of CollectGoodsViewHolder, and shows how much
 * the price has fallen since the item was saved.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.MessageFormat;

public class PriceHolder extends CollectGoodsViewHolder {

    public PriceHolder(ViewGroup parent, MultipleItemAdapter adapter) {
        super(parent, adapter);
    }

    @Override
    protected void onBindItem(GoodsCollect item, int position) {
        shopCartIcon.setVisibility(TextUtils.isEmpty(item.getPrice()) ? View.INVISIBLE : View.VISIBLE);
        statusText.setVisibility(View.GONE);
        vipPriceView.setVisibility(View.GONE);

        // The drop is computed only when both prices exist and the item is on sale; otherwise the
        // depreciation label keeps its space but is hidden.
        if (TextUtils.isEmpty(item.getFavoritePrice()) || TextUtils.isEmpty(item.getPrice()) || !item.isHasSale()) {
            depreciateLayout.setVisibility(View.INVISIBLE);
        } else {
            try {
                Double priceFloatValue = Double.valueOf(item.getPrice());
                Double collectPriceFloatValue = Double.valueOf(item.getFavoritePrice());
                // A negative difference means the current price is lower. For example, price
                // "89.5" and favorite price "99.5" give -10.0, so the label shows 10.0; equal or
                // higher prices hide it.
                double priceFloat = priceFloatValue - collectPriceFloatValue;
                if (priceFloat < 0) {
                    depreciateLayout.setVisibility(View.VISIBLE);
                    depreciateText.setText(MessageFormat.format(getStringRes(R.string.cmuty_collect_good_favorite_depreciate), TextFormatUtils.formatPriceWithSymbol(String.valueOf(Math.abs(priceFloat)), 1.0F, 1.0F, true, true)));
                } else {
                    depreciateLayout.setVisibility(View.INVISIBLE);
                }
            }catch (Exception e){
                SuningLog.e(e.getMessage());
                depreciateLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Runs last, so the add-to-cart flag decides the icon's final visibility: 1 shows it, and
        // any other value removes it from the layout.
        shopCartIcon.setVisibility(1 == item.getAddCartShowFlag()? View.VISIBLE : View.GONE);
    }
}
