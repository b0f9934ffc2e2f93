/*
 * Holds a tab row's text view and underline view. Both are looked up once when the holder is
 * built, so binding only sets text and underline visibility.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

/**
 * 频道Tab：名称和选中下划线
 */
public class TabItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tvText;
    public View tvUnderline;

    public TabItemViewHolder(View itemView) {
        super(itemView);
        tvText = (TextView) itemView.findViewById(R.id.tv_eight_tab_text);
        tvUnderline = itemView.findViewById(R.id.tv_eight_tab_underline);
    }
}
