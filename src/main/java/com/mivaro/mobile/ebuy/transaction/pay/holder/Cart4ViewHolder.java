/*
 * Recycler view holder for one product cell. The constructor looks up the image, name, two tip
 * lines, current and old price, buy count and an add-to-cart icon once. Binding code then reuses
 * these public fields instead of searching the view tree on every bind.
 */
package com.mivaro.mobile.ebuy.transaction.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.view.SquareImageView;
import com.mivaro.mobile.ebuy.transaction.R;

public class Cart4ViewHolder extends RecyclerView.ViewHolder {

    public SquareImageView imageProduct;
    public TextView textProductName;
    public View viewSnHwg;
    public TextView textFirstTip;
    public TextView textSecondTip;
    public TextView textNowPrice;
    public TextView textOldPrice;
    public TextView textBuyNum;
    public ImageView imageAddCart;

    public Cart4ViewHolder(View itemView) {
        super(itemView);
        imageProduct = (SquareImageView) itemView.findViewById(R.id.image_product);
        textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
        // Kept as a plain View with no cast, so any view type at this id works.
        viewSnHwg = itemView.findViewById(R.id.view_sn_hwg);
        textFirstTip = (TextView) itemView.findViewById(R.id.text_first_tip);
        textSecondTip = (TextView) itemView.findViewById(R.id.text_second_tip);
        textNowPrice = (TextView) itemView.findViewById(R.id.text_now_price);
        textOldPrice = (TextView) itemView.findViewById(R.id.text_old_price);
        textBuyNum = (TextView) itemView.findViewById(R.id.text_buy_num);
        // As with every lookup here, this field is null if the row layout lacks the id.
        imageAddCart = (ImageView) itemView.findViewById(R.id.image_add_cart);
    }
}
