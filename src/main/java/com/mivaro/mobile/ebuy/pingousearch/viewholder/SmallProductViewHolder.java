/*
 * Caches the views of a small product card, the "_small" counterpart of BigProductViewHolder with
 * the same set of fields. SmallSelloutViewHolder looks up the same ids and adds one image.
 */
package com.mivaro.mobile.ebuy.pingousearch.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.custom.FlowLayout;
import com.mivaro.mobile.ebuy.search.R;

public class SmallProductViewHolder extends BaseViewHolder {
    public ImageView productImage;
    public TextView productName;
    public TextView price;
    public TextView singlePrice;
    public FlowLayout tagLayout;
    public TextView productNum;
    public TextView noSaleText;

    public SmallProductViewHolder(int type, View rootView) {
        super(type, rootView);
        // Lookups use the inherited itemView field, which the superclass constructor has just set
        // to rootView, so the super call has to come first.
        productImage = (ImageView) itemView.findViewById(R.id.iv_pin_product_small);
        productName = (TextView) itemView.findViewById(R.id.tv_pin_productname_small);
        price = (TextView) itemView.findViewById(R.id.tv_pin_price_small);
        singlePrice = (TextView) itemView.findViewById(R.id.tv_pin_price_single_small);
        tagLayout = (FlowLayout) itemView.findViewById(R.id.fl_pin_tag_small);
        productNum = (TextView) itemView.findViewById(R.id.tv_pin_productnum_small);
        noSaleText = (TextView) itemView.findViewById(R.id.tv_no_sal_smal);
    }
}
