/*
 * Renders installment entries as check rows labelled by pay type id. A mode field decides whether
 * the rows are enabled, and setListStatus can change it later and redraw the list.
 */
package com.mivaro.mobile.paysdk.pay.pdp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesInstallmentDetail;

/**
 * 分期（任性付）期数列表；mode 为 2 时只展示不可选
 */
public class PayPDPRxfListAdapter extends SdkAdapter<PayModesInstallmentDetail> {

    private final Activity activity;
    private int mode;

    public PayPDPRxfListAdapter(Activity activity, int mode, int defaultIndex) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Redraws every row so the enabled state follows the new mode at once.
     */
    public void setListStatus(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a CheckedTextView; otherwise a new one
        // is made.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(activity);
        view.setPadding(32, 24, 32, 24);
        PayModesInstallmentDetail detail = getItem(position);
        view.setText(detail.getPayTypeId());
        // Only mode 2 disables rows. For example, mode 1 leaves rows enabled and mode 2 greys them
        // out.
        view.setEnabled(mode != 2);
        // A row is checked only when the default flag is exactly "1". Null or any other value
        // unchecks it, which also clears the state a recycled view carried.
        view.setChecked("1".equals(detail.getDefaultChecked()));
        return view;
    }
}
