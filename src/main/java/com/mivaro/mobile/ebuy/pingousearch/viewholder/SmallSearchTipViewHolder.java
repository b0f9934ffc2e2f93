/*
 * Holds one tip row for small search results: its container, the tip text and a second text view,
 * funText. All three are looked up by id once per holder.
 */
package com.mivaro.mobile.ebuy.pingousearch.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;

public class SmallSearchTipViewHolder extends BaseViewHolder {
    public LinearLayout tipLayout;
    public TextView tipText;
    public TextView funText;

    public SmallSearchTipViewHolder(int type, View itemView) {
        super(type, itemView);
        tipLayout = (LinearLayout) itemView.findViewById(R.id.ll_tip);
        tipText = (TextView) itemView.findViewById(R.id.tv_smallsearch_tip);
        funText = (TextView) itemView.findViewById(R.id.tv_smallsearch_fun);
    }
}
