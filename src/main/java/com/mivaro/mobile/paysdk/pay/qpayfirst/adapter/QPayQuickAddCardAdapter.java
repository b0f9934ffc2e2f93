/*
 * Fills bank rows for adding a card without a card number. Each row shows the bank name, hides the
 * restriction marker and loads the bank icon through a per-adapter ImageWorker.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankInfo;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;

/**
 * 无卡号快捷添加支持的银行列表
 */
public class QPayQuickAddCardAdapter extends SdkAdapter<NoCardBankInfo> {

    private final LayoutInflater inflater;
    private final ImageWorker imageWorker = new ImageWorker();

    public QPayQuickAddCardAdapter(Activity context, FragmentManager fm) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no view to recycle, so every field below is reset
        // on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paysdk_bank_list_item, parent, false);
        }
        NoCardBankInfo bank = getItem(position);
        ((TextView) convertView.findViewById(R.id.bank_name)).setText(bank.getBankName());
        // INVISIBLE rather than GONE keeps the marker's space, so row layout stays the same across
        // rows.
        convertView.findViewById(R.id.sdk2_banklist_restrict).setVisibility(View.INVISIBLE);
        ImageView bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon);
        try {
            // paysdk_bank_default is passed as the fallback drawable for the icon.
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(bankIcon, R.drawable.paysdk_bank_default);
            imageWorker.get(bank.getBankIconUrl(), listener);
        } catch (Exception e) {
            LogUtil.error("bankIconUrl is wrong");
        }
        return convertView;
    }
}
