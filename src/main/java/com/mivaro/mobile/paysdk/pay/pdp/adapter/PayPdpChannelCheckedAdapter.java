/*
 * Turns pay-label entries into check rows showing the label code, with the entries the server
 * marks as default shown ticked.
 */
package com.mivaro.mobile.paysdk.pay.pdp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPayLabelDetail;

/**
 * 推荐付款方式列表，默认选中的一项打勾
 */
public class PayPdpChannelCheckedAdapter extends SdkAdapter<PayModesPayLabelDetail> {

    private final Activity activity;

    public PayPdpChannelCheckedAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused when it is a CheckedTextView, so the row's padding, text and
        // checked state are all reset below.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(activity);
        view.setPadding(32, 24, 32, 24);
        PayModesPayLabelDetail detail = getItem(position);
        view.setText(detail.getPayLabelCode());
        // The tick appears only when the default flag equals "1"; null or other values leave the
        // row unticked, including on recycled views.
        view.setChecked("1".equals(detail.getDefaultChecked()));
        return view;
    }
}
