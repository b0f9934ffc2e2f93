/*
 * Holds the views of the header row at the top of the Cart4 list. These cover price and tip texts,
 * the pay method area, delivery way and time, action buttons, a product block with fans count and
 * attention button, recycle info and a reward amount. The constructor looks each view up once from
 * the inflated item view, so binding code sets text and visibility through the public fields
 * instead of searching the tree on every bind.
 */
package com.mivaro.mobile.ebuy.transaction.pay.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.view.RecycleInfoView;
import com.mivaro.mobile.ebuy.transaction.pay.view.SuperVipView;

/**
 * Every field is public and is assigned once in the constructor; nothing in this class reassigns
 * it.
 */
public class Cart4HeaderHolder extends RecyclerView.ViewHolder {

    /**
     * Custom view type: if the layout holds a different view type at this id, the cast throws
     * ClassCastException.
     */
    public SuperVipView viewSupervip;
    public TextView textTopPrice, textLijianTip, textShuifeiTip, textTip;
    public RelativeLayout relativePaymethod;
    /**
     * Delivery labels come in pairs: a tip text and a value text for the way, and the same for the
     * time.
     */
    public TextView textSendWayTip, textSendWay, textSendTimeTip, textSendTime;
    public LinearLayout linearNormal;
    public TextView textNormal;
    public Button btnJnbt;
    public LinearLayout linearYunzuan;
    public Button btnCheckOrder;
    public LinearLayout linearBtnBottom;
    /**
     * This field and viewRelativeProductBottom are plain View fields with no cast, so any view
     * type works at those ids.
     */
    public View viewBtnBottom;
    public ImageView imageProductIcon;
    public TextView textProductName;
    public TextView textFansCount;
    public Button btnAttention;
    public RelativeLayout relativeProduct;
    public View viewRelativeProductBottom;
    public TextView textBottomTip;

    public LinearLayout linearAlwaysBuy;

    public RecycleInfoView rivRecycleInfo;
    public TextView tvTsCart4RewardAmount;

    /**
     * Each lookup searches only this item view, and an id missing from the inflated layout leaves
     * its field null, so binding code must check before using it.
     */
    public Cart4HeaderHolder(View itemView) {
        super(itemView);
        viewSupervip = (SuperVipView) itemView.findViewById(R.id.view_supervip);
        textTopPrice = (TextView) itemView.findViewById(R.id.text_top_price);
        textLijianTip = (TextView) itemView.findViewById(R.id.text_lijian_tip);
        textShuifeiTip = (TextView) itemView.findViewById(R.id.text_shuifei_tip);
        textTip = (TextView) itemView.findViewById(R.id.text_tip);
        relativePaymethod = (RelativeLayout) itemView.findViewById(R.id.relative_paymethod);
        textSendWayTip = (TextView) itemView.findViewById(R.id.text_send_way_tip);
        textSendWay = (TextView) itemView.findViewById(R.id.text_send_way);
        textSendTimeTip = (TextView) itemView.findViewById(R.id.text_send_time_tip);
        textSendTime = (TextView) itemView.findViewById(R.id.text_send_time);
        linearNormal = (LinearLayout) itemView.findViewById(R.id.linear_normal);
        textNormal = (TextView) itemView.findViewById(R.id.text_normal);
        btnJnbt = (Button) itemView.findViewById(R.id.btn_jnbt);
        linearYunzuan = (LinearLayout) itemView.findViewById(R.id.linear_yunzuan);
        btnCheckOrder = (Button) itemView.findViewById(R.id.btn_cart4_check_order);
        linearBtnBottom = (LinearLayout) itemView.findViewById(R.id.linear_btn_bottom);
        viewBtnBottom = itemView.findViewById(R.id.view_btn_bottom);
        imageProductIcon = (ImageView) itemView.findViewById(R.id.image_product_icon);
        textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
        textFansCount = (TextView) itemView.findViewById(R.id.text_fans_count);
        btnAttention = (Button) itemView.findViewById(R.id.btn_attention);
        relativeProduct = (RelativeLayout) itemView.findViewById(R.id.relative_product);
        viewRelativeProductBottom = itemView.findViewById(R.id.view_relative_product_bottom);
        textBottomTip = (TextView) itemView.findViewById(R.id.text_bottom_tip);

        linearAlwaysBuy = (LinearLayout) itemView.findViewById(R.id.linear_always_buy);
        rivRecycleInfo = (RecycleInfoView) itemView.findViewById(R.id.riv_recycle_info);
        tvTsCart4RewardAmount = (TextView) itemView.findViewById(R.id.tv_ts_cart4_reward_amount);

    }
}
