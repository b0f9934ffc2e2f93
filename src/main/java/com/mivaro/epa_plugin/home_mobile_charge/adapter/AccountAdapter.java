/*
 * Feeds a list of AccountInfo records into list rows, showing each record's name and a shortened
 * account number, and reports row taps and delete taps to the caller's Handler. The adapter keeps
 * the caller's list by reference and never changes it itself. getView inflates a row only when
 * none is recycled, caches its child views in a ViewHolder and attaches listeners once. Each call
 * then stores the current position in the clickable views' tags before bindView fills in the text.
 */
package com.mivaro.epa_plugin.home_mobile_charge.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home_mobile_charge.view.SwipeDeleteView;
import com.mivaro.epa_plugin.mobile_charge.model.AccountInfo;

import java.util.ArrayList;

/**
 * 手机充值记录适配器
 * 
 */
public class AccountAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<AccountInfo> accounts;

    private Handler handler;

    public AccountAdapter(Context context, ArrayList<AccountInfo> accounts, Handler handler) {
        this.context = context;
        this.accounts = accounts;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position outside 0..size-1, rather than throwing.
        return (accounts == null || position < 0 || accounts.size() <= position) ? null : accounts.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Listeners are attached only here, once per inflated row; recycled rows reuse them
            // and rely on the tags refreshed below.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.list_item_life_charge_account, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_account_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_account_number);
            holder.familyView = (TextView) convertView.findViewById(R.id.tv_account_family);
            holder.lineView = (TextView) convertView.findViewById(R.id.tv_line);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);

            holder.contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1;// 点击一条记录
                    // The tag holds whatever position the row was last bound to, so a recycled row
                    // reports its current record, not the one it was inflated for.
                    msg.obj = accounts.get((Integer) v.getTag());
                    handler.sendMessage(msg);
                }
            });
            // Captured so the delete listener can collapse the swiped row; the cast requires the
            // layout's root to be a SwipeDeleteView.
            final View rowView = convertView;
            holder.deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    Message msg = new Message();
                    msg.what = 3;// 点击删除按钮
                    msg.obj = accounts.get(index);
                    // arg1 carries the index so the receiver can act on the position as well as
                    // the record.
                    msg.arg1 = index;
                    handler.sendMessage(msg);
                    ((SwipeDeleteView) rowView).reset();// 再次恢复原样
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的行要记住当前位置，点击时才能取到正确的记录
        holder.contentLayout.setTag(position);
        holder.deleteButton.setTag(position);
        bindView(position, holder);

        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        // Skips binding for a missing list, an out-of-range position or a null record, leaving the
        // row's previous text in place.
        if (accounts == null || accounts.size() <= position || accounts.get(position) == null) {
            return;
        }
        AccountInfo account = accounts.get(position);
        // The literal text "null" counts as no name; INVISIBLE hides the separator but keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(account.getAccountName()) && !"null".equals(account.getAccountName())) {
            holder.nameView.setText(account.getAccountName());
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setText("");
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(account.getAccountNumber())) {
            String cardStr = account.getAccountNumber();
            // Numbers longer than 12 characters keep their first 5 and last 4, e.g.
            // "1234567890123456" becomes "12345...3456"; 12 or fewer are shown whole.
            if (cardStr.length() > 12) {
                StringBuilder sb = new StringBuilder(cardStr.substring(0, 5)).append("...").append(
                        cardStr.substring(cardStr.length() - 4));
                cardStr = sb.toString();
                holder.numberView.setText(cardStr);
            } else {
                holder.numberView.setText(account.getAccountNumber());
            }
        } else {
            // Cleared explicitly because a recycled row would otherwise keep the previous record's
            // number.
            holder.numberView.setText("");
        }
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {

        private TextView nameView;
        private TextView numberView;
        private TextView familyView;
        private Button deleteButton;
        private LinearLayout contentLayout;
        private TextView lineView;
    }

}
