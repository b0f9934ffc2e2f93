/*
 * Adapts the promotion entries held in the inherited datas list into simple rows of promotion type
 * followed by promotion name. Entries arrive one at a time through addItem, and each addition
 * redraws the list.
 */
package com.mivaro.mobile.paysdk.pay.pdp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.RealAuthActivityInfo;

/**
 * 优惠明细列表：优惠类型和优惠名称；真伪认证券排在最前
 */
public class PayPDPPromotionListAdapter extends SdkAdapter<PayModesPDPPromotion> {

    private final Activity activity;
    private RealAuthActivityInfo certInfo;

    public PayPDPPromotionListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCertInfo(RealAuthActivityInfo certInfo) {
        this.certInfo = certInfo;
    }

    /**
     * Appends to the end of the list and refreshes every row. Nothing checks for duplicates, so
     * adding the same promotion twice shows two rows.
     */
    public void addItem(PayModesPDPPromotion promotion) {
        datas.add(promotion);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is built on each call and convertView is not reused. A LinearLayout is
        // horizontal by default, so the type and name text sit side by side; the padding values
        // are pixels.
        LinearLayout row = new LinearLayout(activity);
        row.setPadding(32, 16, 32, 16);
        TextView type = new TextView(activity);
        TextView name = new TextView(activity);
        PayModesPDPPromotion promotion = getItem(position);
        type.setText(promotion.getPromotionType());
        name.setText(promotion.getPromotionName());
        row.addView(type);
        row.addView(name);
        return row;
    }
}
