/*
 * Caches the views of a large product card so binding code can fill the image, name, two prices,
 * tag flow layout, count and no-sale text without repeated lookups. BigSelloutViewHolder looks up
 * the same "_big" ids and adds one image.
 */
package com.mivaro.mobile.ebuy.pingousearch.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.pingousearch.custom.FlowLayout;
import com.mivaro.mobile.ebuy.search.R;

public class BigProductViewHolder extends BaseViewHolder {
    public ImageView productImage;
    public TextView productName;
    public TextView price;
    public TextView singlePrice;
    public FlowLayout tagLayout;
    public TextView productNum;
    public TextView noSaleText;

    public BigProductViewHolder(int type, View itemView) {
        super(type, itemView);
        // findViewById returns null for any id the inflated layout lacks, and each cast needs the
        // matching widget type.
        productImage = (ImageView) itemView.findViewById(R.id.iv_pin_product_big);
        productName = (TextView) itemView.findViewById(R.id.tv_pin_productname_big);
        price = (TextView) itemView.findViewById(R.id.tv_pin_price_big);
        singlePrice = (TextView) itemView.findViewById(R.id.tv_pin_price_single_big);
        tagLayout = (FlowLayout) itemView.findViewById(R.id.fl_pin_tag_big);
        productNum = (TextView) itemView.findViewById(R.id.tv_pin_productnum_big);
        noSaleText = (TextView) itemView.findViewById(R.id.tv_no_sal_big);
    }
}
