/*
 * Shows payment channels as CheckedTextView rows. addAll appends channels, setCheckedItem marks
 * one row, and the open and close adding methods switch the add-card row between its label and a
 * loading text. Each of these calls refreshes the list, and getView reads this state every time it
 * draws a row.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式列表：各付款方式一行（不可用的置灰）；服务端的添加银行卡（2007）一行显示绑卡文案
 */
public class SdkChannelCheckedAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> bindCardDocList;
    private final List<PayChannelInfoBean> channels = new ArrayList<>();
    /**
     * -1 matches no position, so no row is checked.
     */
    private int checkedItem = -1;
    private boolean adding;

    public SdkChannelCheckedAdapter(Context context, List<String> bindCardDocList) {
        this.context = context;
        this.bindCardDocList = bindCardDocList;
    }

    public void addAll(List<PayChannelInfoBean> list) {
        if (list != null) {
            channels.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * @param firstVerifyPwd 首次验密时不预先选中
     */
    public void setCheckedItem(int checkedItem, boolean firstVerifyPwd) {
        // Example: setCheckedItem(2, true) stores -1 and nothing is checked, while
        // setCheckedItem(2, false) checks row 2.
        this.checkedItem = firstVerifyPwd ? -1 : checkedItem;
        notifyDataSetChanged();
    }

    /**
     * 点过的分期付款方式不再显示红点
     */
    public void uploadRedDot(View itemView) {
        // Removes every compound drawable from the row, not only a dot; a view that is not a
        // TextView is left unchanged.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setCompoundDrawables(null, null, null, null);
        }
    }

    public void openAddingStatus() {
        adding = true;
        notifyDataSetChanged();
    }

    public void closeAddingStatus() {
        adding = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        // These values are pixels and are reset on every call, so recycled rows look the same as
        // new ones.
        view.setPadding(32, 24, 32, 24);
        PayChannelInfoBean channel = channels.get(position);
        // Any row other than 2007 shows the channel name, is greyed out when not usable, and is
        // checked only at checkedItem.
        if (!"2007".equals(channel.getPayTypeCode())) {
            view.setText(channel.getName());
            view.setEnabled(channel.isIsUsable());
            view.setChecked(position == checkedItem);
        } else {
            // Only the first entry of the list is used. A null list, an empty list or an empty
            // first entry falls back to the add-card string. While adding, the row shows the
            // loading text and cannot be tapped.
            String doc = bindCardDocList != null && !bindCardDocList.isEmpty() ? bindCardDocList.get(0) : null;
            view.setText(adding ? ResUtil.getString(R.string.paysdk_loading)
                    : TextUtils.isEmpty(doc) ? ResUtil.getString(R.string.paysdk_add_card) : doc);
            view.setEnabled(!adding);
            view.setChecked(false);
        }
        return view;
    }
}
