/*
 * Holds the views of one two-column product row. Each column's child views are looked up inside
 * that column's own container, so both columns can reuse the same child ids. Every array is
 * indexed by column, 0 for left and 1 for right, which is the same index the adapter uses when it
 * binds or hides a slot.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.othertab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.pinbuy.business.R;

/**
 * 双排ViewHolder
 */

public class DoubleViewHolder extends OtherTabBaseHolder {

    public View mRootLayout;

    /**
     * The arrays below are sized by MAX, and the loop reads items_id by the same index, so MAX
     * must not be larger than the number of ids listed.
     */
    private int MAX = 2;

    private int[] items_id = new int[]{R.id.item1, R.id.item2};

    public View[] mItems = new View[MAX];
    public RoundImageView[] mIvProducts = new RoundImageView[MAX];
    public ImageView[] mIvFlag = new ImageView[MAX];
    public View[] mLayoutGroupNum = new View[MAX];
    //拼团信息
    public TextView[] mTvPinHomeGroupCond = new TextView[MAX];
    //已拼xx件
    public TextView[] mTvPinHomeSoldNum = new TextView[MAX];
    //去看看别团
    public TextView[] mTvSeeOther = new TextView[MAX];
    //拼团购价
    public TextView[] mTvPrice = new TextView[MAX];
    //现金价
    public TextView[] mTvGreyPrice = new TextView[MAX];

    public TextView[] mTvTitle = new TextView[MAX];
    public ImageView[] mIvPriceLogo = new ImageView[MAX];


    public DoubleViewHolder(View itemView) {
        super(itemView);
        mRootLayout = itemView.findViewById(R.id.root_layout);
        for (int i = 0; i < MAX; i++) {
            // Children are searched within mItems[i] rather than itemView. Searching the whole row
            // would return the first column's matching view for both columns.
            mItems[i] = itemView.findViewById(items_id[i]);

            mIvProducts[i] = (RoundImageView) mItems[i].findViewById(R.id.iv_product);
            mIvFlag[i] = (ImageView) mItems[i].findViewById(R.id.iv_flag);
            mLayoutGroupNum[i] = mItems[i].findViewById(R.id.layout_group_and_num);
            mTvPinHomeGroupCond[i] = (TextView) mItems[i].findViewById(R.id.txt_pin_home_group_cond);
            mTvPinHomeSoldNum[i] = (TextView) mItems[i].findViewById(R.id.txt_pin_home_sold_num);
            mTvSeeOther[i] = (TextView) mItems[i].findViewById(R.id.tv_see_other);
            mTvPrice[i] = (TextView) mItems[i].findViewById(R.id.tv_price);
            mTvGreyPrice[i] = (TextView) mItems[i].findViewById(R.id.tv_grey_price);
            mTvTitle[i] = (TextView) mItems[i].findViewById(R.id.tv_title);
            mIvPriceLogo[i] = (ImageView) mItems[i].findViewById(R.id.iv_price_logo);

        }

    }

}
