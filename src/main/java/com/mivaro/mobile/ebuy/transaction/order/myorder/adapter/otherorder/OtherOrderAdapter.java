/*
 * Shows a sectioned list built from a list of OtherOrderInfo, with no footers. Each entry becomes
 * one section: its header shows the entry's title resource and its rows are the entry's order type
 * list. setData replaces the list and refreshes everything; until it is called, the count methods
 * report zero sections. Row taps are passed, with their section and position, to the
 * OnRecyclerListener given in the constructor, which may be null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.otherorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.otherorder.OtherOrderInfo;

import java.util.List;

public class OtherOrderAdapter extends SectionedRecyclerViewAdapter<OrderTitleHolder, OrderDescHolder, RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<OtherOrderInfo> otherOrderInfoList;
    private OnRecyclerListener mOnRecyclerListener;

    public OtherOrderAdapter(Context context, OnRecyclerListener onRecyclerListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnRecyclerListener = onRecyclerListener;
    }

    public void setData(List<OtherOrderInfo> data) {
        otherOrderInfoList = data;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // A null list and an empty list both give zero sections; otherwise there is one section
        // per OtherOrderInfo, so three infos give three headers.
        return otherOrderInfoList != null && !otherOrderInfoList.isEmpty() ? otherOrderInfoList.size() : 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Rows per section are the size of that info's order type list; a null or empty type list
        // gives 0, so the header stands alone.
        return otherOrderInfoList != null && !otherOrderInfoList.isEmpty()
                && otherOrderInfoList.get(section).getOrderTypeList() != null
                && !otherOrderInfoList.get(section).getOrderTypeList().isEmpty() ?
                otherOrderInfoList.get(section).getOrderTypeList().size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected OrderTitleHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_other_order_title, parent, false);
        return new OrderTitleHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null because hasFooterInSection is false for every section.
        return null;
    }

    @Override
    protected OrderDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_other_order_desc, parent, false);
        return new OrderDescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(OrderTitleHolder holder, final int section) {
        // getOrderTitle is a string resource id and 0 means no title. The text is set only for a
        // nonzero id, and the header is collapsed otherwise. Because holders are recycled,
        // setVisibility runs on every bind to undo an earlier collapse.
        if (otherOrderInfoList.get(section).getOrderTitle() != 0) {
            holder.orderTitleTv.setText(otherOrderInfoList.get(section).getOrderTitle());
        }
        holder.setVisibility(otherOrderInfoList.get(section).getOrderTitle() != 0);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(OrderDescHolder holder, final int section, final int position) {
        holder.orderDescTv.setText(otherOrderInfoList.get(section).getOrderTypeList().get(position).getTypeName());
        Drawable drawable = mContext.getResources().getDrawable(otherOrderInfoList.get(section).getOrderTypeList().get(position).getTypeIcon());
        // setCompoundDrawables draws nothing without bounds, so the icon from getTypeIcon is sized
        // to its minimum width and height before it is placed left of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.orderDescTv.setCompoundDrawables(drawable, null, null, null);
        // A new listener is set on each bind so the captured section and position match the
        // current data. The null check lets the adapter work without a listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerListener != null) {
                    mOnRecyclerListener.onItemClick(v, section, position);
                }
            }
        });
    }


    public interface OnRecyclerListener {
        void onItemClick(View v, int section, int position);
    }
}
