/*
 * Holds a small product card with one extra image, iv_pin_sellout_small. Every other view uses the
 * same ids as SmallProductViewHolder, so a layout for this type must define them all.
 */
package com.mivaro.mobile.ebuy.pingousearch.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.custom.FlowLayout;
import com.mivaro.mobile.ebuy.search.R;

public class SmallSelloutViewHolder extends BaseViewHolder {
    public ImageView productImage;
    public ImageView selloutImage;
    public TextView productName;
    public TextView price;
    public TextView singlePrice;
    public FlowLayout tagLayout;
    public TextView productNum;
    public TextView noSaleText;

    public SmallSelloutViewHolder(int type, View rootView) {
        super(type, rootView);
        // As in SmallProductViewHolder, these lookups read itemView, which the super call set from
        // rootView.
        productImage = (ImageView) itemView.findViewById(R.id.iv_pin_product_small);
        selloutImage = (ImageView) itemView.findViewById(R.id.iv_pin_sellout_small);
        productName = (TextView) itemView.findViewById(R.id.tv_pin_productname_small);
        price = (TextView) itemView.findViewById(R.id.tv_pin_price_small);
        singlePrice = (TextView) itemView.findViewById(R.id.tv_pin_price_single_small);
        tagLayout = (FlowLayout) itemView.findViewById(R.id.fl_pin_tag_small);
        productNum = (TextView) itemView.findViewById(R.id.tv_pin_productnum_small);
        noSaleText = (TextView) itemView.findViewById(R.id.tv_no_sal_smal);
    }
}
