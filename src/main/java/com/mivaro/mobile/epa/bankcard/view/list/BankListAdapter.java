/*
 * Adapter for a letter-indexed bank list in which each entry is either a letter heading or a bank
 * row, chosen by whether its bankCode is empty. setData only swaps the list reference and notifies
 * no observers, so the caller must trigger the refresh. getView reuses recycled rows through a
 * ViewHolder stored as the view tag. It sets the visibility of all four parts on both branches, so
 * a recycled row never keeps the other kind's layout. getPositionForLetter serves the letter index
 * by scanning the heading entries in order.
 */
package com.mivaro.mobile.epa.bankcard.view.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.BankLimitInfo;
import com.mivaro.mobile.epa.bankcard.view.letter.LetterIndexAdapter;

import java.util.List;

public class BankListAdapter extends LetterIndexAdapter {

    public Activity activity;
    public List<BankLimitInfo> bankList;

    public BankListAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public void setData(List<BankLimitInfo> bankList) {
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        // The list counts as empty until setData is called with a non-null list.
        return bankList == null ? 0 : bankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the BankLimitInfo; code that needs the entry reads
        // bankList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated with a null parent, so the layout_* attributes of the row layout's root are
            // not applied against the ListView.
            convertView = activity.getLayoutInflater().inflate(R.layout.bc_bankcard_list, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.bankicon);
            holder.category = (TextView) convertView.findViewById(R.id.category);
            holder.bankName = (TextView) convertView.findViewById(R.id.bankname);
            holder.bankTip = (TextView) convertView.findViewById(R.id.banktip);
            holder.line = (ImageView) convertView.findViewById(R.id.line);
            holder.bankLayout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankLimitInfo bankInfo = bankList.get(position);

        // A non-empty bankCode marks a heading row: its text becomes the section label and the
        // bank layout, tip and line are hidden.
        if (!TextUtils.isEmpty(bankInfo.bankCode)) {
            holder.category.setText(bankInfo.bankCode);
            holder.category.setVisibility(View.VISIBLE);
            holder.bankLayout.setVisibility(View.GONE);
            holder.bankTip.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.category.setVisibility(View.GONE);
            holder.bankLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bankInfo.bankNameCn)) {
                holder.bankName.setText(bankInfo.bankNameCn);
            }
            if (!TextUtils.isEmpty(bankInfo.iconUrl)) {
                NetKitApplication
                        .getInstance()
                        .getImageLoader()
                        .loadImageIgnoreCache(bankInfo.iconUrl,
                                holder.icon, R.drawable.bc_bank_default);
            }
            // The limit text depends on which fields are present. A transactionLimit of "5000"
            // alone gives "5000元 / 笔", and a dayLimit of "20000" alone gives "20000元 / 日". Both
            // together give "5000元 / 笔, 20000元 / 日", and neither hides the tip.
            if (!TextUtils.isEmpty(bankInfo.transactionLimit) || !TextUtils.isEmpty(bankInfo.dayLimit)) {
                holder.bankTip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bankInfo.transactionLimit) && TextUtils.isEmpty(bankInfo.dayLimit)) {
                    holder.bankTip.setText(bankInfo.transactionLimit + "元 / 笔");
                } else if (TextUtils.isEmpty(bankInfo.transactionLimit) && !TextUtils.isEmpty(bankInfo.dayLimit)) {
                    holder.bankTip.setText(bankInfo.dayLimit + "元 / 日");
                } else {
                    holder.bankTip.setText(bankInfo.transactionLimit + "元 / 笔, " + bankInfo.dayLimit + "元 / 日");
                }
            } else {
                holder.bankTip.setVisibility(View.GONE);
            }

            // The line image is shown only for entries whose valid flag is false.
            if (!bankInfo.valid) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isIndexEnabled() {
        return false;
    }

    // Position of the first header entry starting with the given letter; the list is sorted by letter.
    @Override
    public int getPositionForLetter(char firstChar) {
        // Before setData, no letter has a position.
        if (bankList == null) {
            return -1;
        }
        // Relies on the headings being in ascending order: the first heading whose first char is
        // greater than firstChar ends the search with -1. With headings "A", "B" and "D", asking
        // for 'C' stops at "D" without looking at later rows. Rows with an empty bankCode are
        // skipped, and the comparison is by exact char value, so it is case-sensitive.
        for (int i = 0; i < bankList.size(); i++) {
            BankLimitInfo info = bankList.get(i);
            if (TextUtils.isEmpty(info.bankCode)) {
                continue;
            }
            if (info.bankCode.charAt(0) == firstChar) {
                return i;
            } else if (info.bankCode.charAt(0) > firstChar) {
                return -1;
            }
        }
        return -1;
    }


    /**
     * Holds the row's child views, looked up once at inflation, so rebinding a recycled row needs
     * no findViewById calls.
     */
    class ViewHolder {
        ImageView icon, line;
        TextView category;
        TextView bankName;
        TextView bankTip;
        LinearLayout bankLayout;
    }
}
