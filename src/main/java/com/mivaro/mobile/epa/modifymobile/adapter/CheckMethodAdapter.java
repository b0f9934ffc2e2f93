/*
 * Adapts a list of verification methods to rows showing each method's name, with the divider
 * hidden on the last row; a null list is treated as empty.
 */
package com.mivaro.mobile.epa.modifymobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.epa.modifymobile.R;
import com.mivaro.mobile.epa.modifymobile.model.MmCheckMethodModel;

import java.util.ArrayList;
import java.util.List;

public class CheckMethodAdapter extends BaseAdapter {
    Context context;
    List items;

    public CheckMethodAdapter(Context context, List<MmCheckMethodModel> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<MmCheckMethodModel>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reassigned on every getView call, so it only holds the row currently being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row reuses the ViewHolder stored in its tag, skipping inflation and view
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mm_sdk_adapter_check_method_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.check_method);
            holder.divider = (TextView) view.findViewById(R.id.check_method_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(((MmCheckMethodModel) getItem(i)).name);
        // With three items, positions 0 and 1 show the divider and position 2 hides it; the else
        // branch restores the divider on a recycled row that came from the last position.
        if (i == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView divider;
    }
}
