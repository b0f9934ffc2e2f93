/*
 * Holds the views of one product item for a RecyclerView list, looking each child up once in the
 * constructor so binding code can fill the public fields directly. The product image's rounding is
 * set here rather than at bind time, so every recycled holder keeps the same corner setting.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.pinbuy.business.R;

public class TJProductItemHolder extends RecyclerView.ViewHolder {
    public View roorLayout;
    public RoundImageView mIv;
    public ImageView mFlag;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvPrice;

    public TJProductItemHolder(View itemView) {
        super(itemView);
        // The root view is stored under the name roorLayout; binding code has to use that
        // spelling.
        roorLayout = itemView.findViewById(R.id.root_layout);
        mIv = (RoundImageView) itemView.findViewById(R.id.iv_product);
        // The round type and radius are passed as given and are not changed anywhere in this
        // holder.
        mIv.setRoundType(2);
        mIv.setRoundRadius(12);
        mFlag = (ImageView) itemView.findViewById(R.id.mFlag);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc_price);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
    }
}
