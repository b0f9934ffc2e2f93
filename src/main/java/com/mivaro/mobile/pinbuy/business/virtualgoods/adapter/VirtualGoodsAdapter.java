/*
 * Grid adapter for recharge amounts: each cell shows the face value and the price. mShow controls
 * whether cells are enabled, show their price and are fully opaque. mSelectPosition marks the
 * highlighted cell. Every setter refreshes the grid. getLastSelectPosition finds an earlier chosen
 * item again in newly loaded data by its activity id and item code.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.virtualgoods.bean.PinVirtualGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值面额格子：面额和拼购价。号码有效前（isShow(false)）各格置灰不可选，选中的格子高亮。
 */
public class VirtualGoodsAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PinVirtualGoodsBean.VirtualGoodsList> mData = new ArrayList<>();
    private boolean mShow;
    /**
     * -1 means no cell is chosen, since no position matches it.
     */
    private int mSelectPosition = -1;

    public VirtualGoodsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the list into the adapter's own list, so later changes to the caller's list are not
     * seen. Null clears the grid.
     */
    public void setData(List<PinVirtualGoodsBean.VirtualGoodsList> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Whether the items can be chosen, i.e. a valid phone number is entered.
     */
    public void isShow(boolean show) {
        // The selected position is kept when this is switched off, so the same cell lights up
        // again when it is switched back on.
        mShow = show;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The position of the item with the same activity and goods code, or -1.
     */
    public int getLastSelectPosition(PinVirtualGoodsBean.VirtualGoodsList last) {
        // Matches on both the activity id and the item code. TextUtils.equals treats two nulls as
        // equal. The first match wins, and last must not be null.
        for (int i = 0; i < mData.size(); i++) {
            PinVirtualGoodsBean.VirtualGoodsList item = mData.get(i);
            if (TextUtils.equals(item.getActId(), last.getActId()) && TextUtils.equals(item.getItemCode(), last.getItemCode())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PinVirtualGoodsBean.VirtualGoodsList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pin_item_virtual_goods, null);
        }
        PinVirtualGoodsBean.VirtualGoodsList item = mData.get(position);
        TextView faceValue = (TextView) convertView.findViewById(R.id.tv_vir_face_value);
        TextView price = (TextView) convertView.findViewById(R.id.tv_vir_price);
        // The face value is put into a string resource pattern, and the price is shown as the
        // currency string followed by the price.
        faceValue.setText(mContext.getString(R.string.pin_virtual_face_value, item.getFaceValue()));
        price.setText(mContext.getString(R.string.global_yuan) + item.getPrice());
        // INVISIBLE rather than GONE keeps the price line's space, so cells keep the same height
        // when they are switched on or off.
        price.setVisibility(mShow ? View.VISIBLE : View.INVISIBLE);
        convertView.setEnabled(mShow);
        // A cell is highlighted only when the grid is switched on and the cell is the chosen
        // position.
        convertView.setSelected(mShow && position == mSelectPosition);
        // Disabled cells are drawn at 40% opacity, together with setEnabled(false).
        convertView.setAlpha(mShow ? 1f : 0.4f);
        return convertView;
    }
}
