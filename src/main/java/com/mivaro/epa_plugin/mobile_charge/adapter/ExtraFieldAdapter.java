/*
 * Adapts a list of extra fields to rows of name and value. The list is held by reference, so
 * changes to it appear after the adapter is notified.
 */
package com.mivaro.epa_plugin.mobile_charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.mobile_charge.model.ExtraField;

import java.util.List;

/**
 * 确认缴费页的附加字段: 名称与取值
 */
public class ExtraFieldAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExtraField> fields;

    public ExtraFieldAdapter(Context context, List<ExtraField> fields) {
        this.context = context;
        this.fields = fields;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and otherwise inflates a new one without
        // attaching it to parent. Both texts are set every time, so nothing from a recycled row
        // stays on screen.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_extendsion_layout, parent, false);
        ExtraField field = fields.get(position);
        ((TextView) view.findViewById(R.id.extension_name)).setText(field.getName());
        ((TextView) view.findViewById(R.id.extension_value)).setText(field.getValue());
        return view;
    }
}
