/*
 * Lists an order's service entries (service name, shop name, address, phone and service way),
 * collapsed to the first entry until the user expands it. mIsShowAll is the shared state: getCount
 * uses it to return either the full size or MAX_SIZE_SHOW, and getView uses it to decide which row
 * shows the expand or collapse indicator. A row's click listener flips the flag and calls
 * notifyDataSetChanged, so the list asks for the count again and rebinds every row. With zero or
 * one entry no indicator appears and clicks change nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import java.util.List;

/**
 * 订单详情服务ListView Adapter
 */
public class OrderServiceAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderServiceInfo> mOrderServiceInfos;
    /**
     * How many entries are shown while collapsed.
     */
    private static final int MAX_SIZE_SHOW = 1;
    /**
     * Starts collapsed and changes only when an indicator row is clicked.
     */
    private boolean mIsShowAll = false;

    public OrderServiceAdapter(Context context, List<OrderServiceInfo> orderServiceInfos) {
        this.mContext = context;
        this.mOrderServiceInfos = orderServiceInfos;
    }

    @Override
    public int getCount() {
        // For example, 3 entries give 1 row when collapsed and 3 when expanded, while 1 entry
        // gives 1 row either way.
        if (mOrderServiceInfos.size() <= MAX_SIZE_SHOW || mIsShowAll) {
            return mOrderServiceInfos.size();
        }

        return MAX_SIZE_SHOW;
    }

    @Override
    public OrderServiceInfo getItem(int position) {
        return mOrderServiceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_service_list_item, null);
            holder = new ViewHolder();
            holder.tvServiceTitle = (TextView) convertView.findViewById(R.id.tv_service_title);
            holder.tvServiceName = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tvShopAddr = (TextView) convertView.findViewById(R.id.tv_shop_addr);
            holder.tvShopTel = (TextView) convertView.findViewById(R.id.tv_shop_tel);
            holder.tvServiceWay = (TextView) convertView.findViewById(R.id.tv_service_way);
            holder.llIndicator = convertView.findViewById(R.id.ll_indicator);
            holder.tvIndicator = (TextView) convertView.findViewById(R.id.tv_indicator);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The section title appears only above the first row.
        holder.tvServiceTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        OrderServiceInfo info = getItem(position);

        holder.tvServiceName.setText(info.getServiceName());
        holder.tvShopName.setText(info.getCarShopName());
        holder.tvShopAddr.setText(info.getCarShopAddr());
        holder.tvShopTel.setText(info.getCarShopTel());
        holder.tvServiceWay.setText(info.getCarShopSerWay());
        // Hidden by default on every bind, so a recycled view never keeps an indicator meant for
        // another position.
        holder.llIndicator.setVisibility(View.GONE);

        // Uses the full list size, not getCount, so the collapsed first row can report how many
        // entries are hidden.
        int count = mOrderServiceInfos.size();
        if (count > 1) {
            // When expanded, the collapse control sits on the last row; when collapsed, the only
            // visible row, position 0, carries the expand control.
            if (mIsShowAll && position == count - 1) {
                holder.llIndicator.setVisibility(View.VISIBLE);
                holder.tvIndicator.setText(R.string.order_detail_close_expand);
                holder.ivIndicator.setBackgroundResource(R.drawable.indicator_open);
            } else if (!mIsShowAll && position == 0) {
                holder.llIndicator.setVisibility(View.VISIBLE);
                // The hidden count is count - 1; for example 3 entries pass "2" into the string,
                // which is then parsed as HTML.
                holder.tvIndicator.setText(Html.fromHtml(mContext.getString(R.string.act_order_detail_service_size_more, String.valueOf(count - 1))));
                holder.ivIndicator.setBackgroundResource(R.drawable.indicator_close);
            }
        }

        // A new listener is set on each bind; it reads the row's indicator visibility at click
        // time, so only the row that currently shows the indicator toggles the state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.findViewById(R.id.ll_indicator).getVisibility() == View.VISIBLE) {
                    mIsShowAll = !mIsShowAll;
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views, including the indicator container, its text and its arrow image.
     */
    private static class ViewHolder {
        TextView tvServiceTitle;
        TextView tvServiceName;
        TextView tvShopName;
        TextView tvShopAddr;
        TextView tvShopTel;
        TextView tvServiceWay;

        View llIndicator;
        TextView tvIndicator;
        ImageView ivIndicator;
    }
}
