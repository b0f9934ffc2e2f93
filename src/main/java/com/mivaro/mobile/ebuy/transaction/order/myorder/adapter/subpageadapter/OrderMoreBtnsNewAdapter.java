/*
 * Backs a popup list of order buttons. Each CommBtnModel in the list given at construction becomes
 * one row showing its name. Tapping that name passes the model to the listener set through
 * setOrderBtnClickListener. Rows are reused through a tag-held ViewHolder, so findViewById runs
 * only when a row is first inflated.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

import java.util.List;

/**
 * 订单item更多按钮弹框的适配器
 */

public class OrderMoreBtnsNewAdapter extends BaseAdapter {

    /**
     * 子订单按钮点击监听
     */
    public interface OnOrderBtnClickListener{
        void onOrderBtnClick(CommBtnModel btnType);
    }

    private LayoutInflater layoutInflater;
    private List<CommBtnModel> mBtnTypes;
    private OnOrderBtnClickListener listener;

    public OrderMoreBtnsNewAdapter(LayoutInflater layoutInflater,List<CommBtnModel> btnTypes){
        this.layoutInflater = layoutInflater;
        this.mBtnTypes = btnTypes;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the adapter keeps a reference to the caller's list rather
        // than a copy of its own.
        return mBtnTypes.size();
    }

    @Override
    public CommBtnModel getItem(int position) {
        return mBtnTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommBtnModel btnType = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params of the item layout's root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.layout_order_more_pop_item,null);
            holder.tvBtnName = (TextView) convertView.findViewById(R.id.tv_order_btn);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBtnName.setText(btnType.getBtnName());
        // The click listener is replaced on every bind so a reused row reports the model at its
        // current position; with no listener set, taps do nothing.
        holder.tvBtnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onOrderBtnClick(btnType);
                }
            }
        });
        return convertView;
    }

    public void setOrderBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder{
        TextView tvBtnName;
    }

}
