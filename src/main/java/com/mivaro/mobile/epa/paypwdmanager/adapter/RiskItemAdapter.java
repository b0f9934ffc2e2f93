/*
 * Backs a list view of PayPwdRiskItem entries, showing each item's name in a ppm_item_risk row and
 * reusing recycled rows.
 */
package com.mivaro.mobile.epa.paypwdmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.epa.paypwdmanager.R;
import com.mivaro.mobile.epa.paypwdmanager.model.PayPwdRiskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险验证方式列表
 */
public class RiskItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<PayPwdRiskItem> items = new ArrayList<PayPwdRiskItem>();

    public RiskItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so a list already on
     * screen refreshes only when that is called.
     */
    public void setData(List<PayPwdRiskItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's name, so the text is set on every call,
        // not only after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppm_item_risk, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ppm_risk_name)).setText(items.get(position).getName());
        return convertView;
    }
}
