/*
 * Supplies the reward tag chips shown under a product awaiting review, one view per
 * TSOrderProductTagItem, reusing views through a ViewHolder kept in each view's tag. Each tag's
 * type picks its look: "1" gets the highlighted background and bold text, "0" a plain white
 * background and normal text, and any other type the coupon background and bold text.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderProductTagItem;

import java.util.List;

/**
 * Desc:待评价tag adapter
 */

public class WaitProductEvaTagAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TSOrderProductTagItem> mDataList;

    public WaitProductEvaTagAdapter(Context context, List<TSOrderProductTagItem> dataList) {

        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no tags are drawn.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view stores its holder in its tag, and a recycled view reads it back, which avoids
        // repeating the findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ts_order_product_eveluate_tag_layout, parent, false);
            holder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvEveLuateToplabel.setText(mDataList.get(position).getLabelName());
        // Every branch sets background, text color and boldness together, so a recycled view never
        // keeps the previous tag's style.
        if ("1".equals(mDataList.get(position).getType())) {
            holder.tvEveLuateToplabel.setBackgroundResource(R.drawable.ts_order_eva_product_tag_bg);
            holder.tvEveLuateToplabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5500));
            holder.tvEveLuateToplabel.getPaint().setFakeBoldText(true);//加粗
        } else if (TextUtils.equals("0", mDataList.get(position).getType())) {
            holder.tvEveLuateToplabel.setBackgroundResource(R.color.white);
            holder.tvEveLuateToplabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            holder.tvEveLuateToplabel.getPaint().setFakeBoldText(false);//不加粗
        } else {
            holder.tvEveLuateToplabel.setBackgroundResource(R.drawable.ts_order_product_coupon);
            holder.tvEveLuateToplabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5500));
            holder.tvEveLuateToplabel.getPaint().setFakeBoldText(true);//加粗
        }
        return convertView;
    }


    static class ViewHolder {
        private TextView tvEveLuateToplabel;
    }
}
