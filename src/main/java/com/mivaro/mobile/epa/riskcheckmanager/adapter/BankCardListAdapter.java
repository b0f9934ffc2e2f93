/*
 * Backs the signed-card list with one flat list in which header entries (non-null headerTitle) and
 * card entries share a single row layout. getView shows either the header text or the card line in
 * each row. isEnabled makes only usable cards clickable, the same rows BankItemClickListener
 * accepts.
 */
package com.mivaro.mobile.epa.riskcheckmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.model.BankCardInfo;

import java.util.List;

/**
 * 已签约银行卡列表: 分组标题行与银行卡行(银行名、尾号); 只有可用于验证的卡可点
 */
public class BankCardListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BankCardInfo> banks;

    public BankCardListAdapter(Context context, List<BankCardInfo> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers and unusable cards return false here, so the list treats them as not clickable.
        return banks.get(position).headerTitle == null && banks.get(position).usable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Each call sets visibility, text and enabled state on both views, so a
        // recycled header row displays correctly as a card row and the reverse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rcm_item_bank_card, parent, false);
        }
        BankCardInfo card = banks.get(position);
        TextView header = (TextView) convertView.findViewById(R.id.rcm_bank_header);
        TextView name = (TextView) convertView.findViewById(R.id.rcm_bank_name);
        header.setVisibility(card.headerTitle != null ? View.VISIBLE : View.GONE);
        name.setVisibility(card.headerTitle != null ? View.GONE : View.VISIBLE);
        header.setText(card.headerTitle);
        // This line is filled for header rows too, where it stays hidden. It formats bankName and
        // bankNo through the rcm_sdk_bank_card_item string.
        name.setText(context.getString(R.string.rcm_sdk_bank_card_item, card.bankName, card.bankNo));
        // Unusable cards stay visible, but their text view is disabled and so takes its disabled
        // look.
        name.setEnabled(card.usable);
        return convertView;
    }
}
