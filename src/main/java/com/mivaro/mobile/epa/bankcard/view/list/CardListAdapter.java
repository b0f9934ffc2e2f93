/*
 * Adapter that renders bank cards as styled rows, one per CardInfo, from a list fixed at
 * construction. getView inflates or recycles a row, fills in the bank name, card-type label,
 * masked number, icon and badges, then picks a background from the card's color code. The list
 * must be non-null, because getCount and getItem use it directly. Binding can change the model:
 * cards flagged isSNBank have their color overwritten before the background is chosen.
 */
package com.mivaro.mobile.epa.bankcard.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankCardInfoResponse.CardInfo;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {

    private ArrayList<CardInfo> cardList = null;
    private LayoutInflater inflater;
    /**
     * Kept as a field rather than a local variable; each getView call overwrites it with the
     * current row's holder, so its value means nothing between calls.
     */
    private ViewHolder holder;

    public CardListAdapter(Context context, ArrayList<CardInfo> list) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cardList = list;
    }

    public int getCount() {
        return cardList.size();
    }

    public Object getItem(int position) {
        return cardList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bc_list_item_bankcard_main, null);
            holder = new ViewHolder();
            holder.layoutBack = (LinearLayout) convertView.findViewById(R.id.layout_back);
            holder.cardIcon = (ImageView) convertView.findViewById(R.id.bcm_card_item_icon);
            holder.bankName = (TextView) convertView.findViewById(R.id.bcm_card_item_bankname);
            holder.userInfo = (TextView) convertView.findViewById(R.id.bcm_card_item_userinfo);
            holder.cardNum = (TextView) convertView.findViewById(R.id.card_num);
            holder.quickIcon = (ImageView) convertView.findViewById(R.id.image_quick_icon);
            holder.largeIcon = (ImageView) convertView.findViewById(R.id.image_large_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bankName.setText(cardList.get(position).bankName);
        // isSNBankEA cards show their cardTypeMsg. Other cards map a cardType of "1" to the
        // debit-card label and any other value, including null, to the credit-card label.
        if (cardList.get(position).isSNBankEA) {
            holder.userInfo.setText(cardList.get(position).cardTypeMsg);
        } else {
            holder.userInfo.setText("1".equals(cardList.get(position).cardType) ? "储蓄卡" : "信用卡");
        }
        // Written into the model itself, so the forced "02" stays in the list and selects the blue
        // background in the switch below.
        if (cardList.get(position).isSNBank) {
            cardList.get(position).color = "02";
        }
        // Removes every '*' from cardNo and adds a fixed mask in front, so "****1234" is shown as
        // "**** **** **** 1234"; a null cardNo throws.
        holder.cardNum.setText("**** **** **** " + cardList.get(position).cardNo.replace("*", ""));
        NetKitApplication.getInstance().getImageLoader().loadImageIgnoreCache(cardList.get(position).iconUrl, holder.cardIcon,
                R.drawable.bc_bank_default);
        // Both badge visibilities are set on every bind, because the row view may be recycled from
        // a card with different flags.
        if (cardList.get(position).quickPayFlag) {
            holder.quickIcon.setVisibility(View.VISIBLE);
        } else {
            holder.quickIcon.setVisibility(View.GONE);
        }
        if (cardList.get(position).entrustFlag) {
            holder.largeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.largeIcon.setVisibility(View.GONE);
        }

        // 设置银行颜色
        switch (cardList.get(position).color) {
            // A null color throws NullPointerException at the switch. Any unlisted code gets
            // the default background.
            case "01":
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_red);
                break;
            case "02":
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_blue);
                break;
            case "03":
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_green);
                break;
            case "04":
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_4);
                break;
            case "05":
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_5);
                break;
            case "06":
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_6);
                break;
            default:
                holder.layoutBack.setBackgroundResource(R.drawable.bc_credit_bg_default);
                break;
        }
        // Restores full opacity on every bind, whatever alpha the text views of a recycled row
        // carried.
        holder.bankName.setAlpha(1.0f);
        holder.userInfo.setAlpha(1.0f);
        holder.cardNum.setAlpha(1.0f);
        return convertView;
    }

    private class ViewHolder {
        private TextView bankName;
        private TextView userInfo;
        private TextView cardNum;
        private ImageView cardIcon;

        private ImageView quickIcon;
        private ImageView largeIcon;

        private LinearLayout layoutBack;
    }

}
