/*
 * A list adapter over a mixed list of plain Strings and MyMail objects. getView inflates a row
 * layout and shows Strings masked through getHide but MyMail entries in full. getItem returns the
 * raw String or the MyMail's mail text, so values read through it are never masked. Callers fill
 * the list through getmList, which hands out the same list the adapter reads. MailFilter publishes
 * that list and only triggers a redraw.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.model.MyMail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailAdapterB extends BaseAdapter implements Filterable {

    private Context mContext;

    /**
     * The live item list, shared with callers through getmList.
     */
    private List<Object> mList;

    private MailFilter mFilter;

    public MailAdapterB(Context context) {
        mContext = context;
        mList = new ArrayList<Object>();
    }

    /**
     * Returns the list itself, not a copy, so callers add and remove items directly and then need
     * a notify call or a filter pass to redraw.
     */
    public List<Object> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unwraps a MyMail to its mail string. String items come back as stored, without the
        // masking that getView applies.
        return mList == null ? null : (mList.get(position) instanceof MyMail ? ((MyMail) mList.get(position)).getMail() : mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent and reused when the list recycles a row. The layout must
            // contain a TextView with id android.R.id.text1.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.login_view_accountchoose_item_b, null);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        if (mList.get(position) instanceof String) {
            text.setText(getHide((String) mList.get(position)));
        } else if (mList.get(position) instanceof MyMail) {
            text.setText(((MyMail) mList.get(position)).getMail());
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for every later call.
        if (mFilter == null) {
            mFilter = new MailFilter();
        }
        return mFilter;
    }

    // Always yields the whole list; no actual filtering by constraint
    private class MailFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();

            if (mList == null) {
                mList = new ArrayList<Object>();
            }
            result.values = mList;
            result.count = mList.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A non-empty result redraws the rows; an empty one marks the data invalid.
            // results.values is not read, because it is the same list the adapter already holds.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private boolean isLegalPhone(String phone) {
        // The pattern is compiled on each call. Null or empty input is not a phone number.
        Pattern p = Pattern.compile("^1\\d{10}$");
        if (!TextUtils.isEmpty(phone)) {
            Matcher m = p.matcher(phone);
            return m.matches();
        } else {
            return false;
        }
    }

    private String getHide(String orignalString) {
        if (TextUtils.isEmpty(orignalString)) {
            return "";
        }
        String returnStr = orignalString;
        try {
            if (isLegalPhone(orignalString)) {
                // Keeps the first three and the last two digits: "13812345678" shows as
                // "138******78".
                returnStr = orignalString.substring(0, 3) + "******" + orignalString.substring(9, 11);
            } else if (orignalString.contains("@")) {
                String beforeAt = orignalString.substring(0, orignalString.indexOf('@'));
                if (beforeAt.length() == 1) {
                    returnStr = "***" + orignalString;
                } else if (beforeAt.length() == 2) {
                    returnStr = beforeAt.substring(0, 1) + "***" + beforeAt.substring(1, 2) + orignalString.substring(orignalString.indexOf('@'), orignalString.length());
                } else if (beforeAt.length() > 0) {
                    returnStr = beforeAt.substring(0, 1) + "***" + beforeAt.substring(beforeAt.length() - 1, beforeAt.length()) + orignalString.substring(orignalString.indexOf('@'), orignalString.length());
                }
            } else {
                returnStr = orignalString;
            }
        } catch (Exception e) {
            // Any exception while masking shows the string unmasked.
            returnStr = orignalString;
        }
        return returnStr;
    }

}
