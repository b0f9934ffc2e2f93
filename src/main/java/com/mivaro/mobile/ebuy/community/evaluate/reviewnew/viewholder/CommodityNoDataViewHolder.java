/*
 * Shows the empty-list message for the review list, with the wording chosen by the selected label
 * type.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;

public class CommodityNoDataViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout noDataLayout;
    private TextView noDataText;
    private CommodityNewActivity activity;
    public CommodityNoDataViewHolder(View itemView, CommodityNewActivity activity) {
        super(itemView);
        this.activity = activity;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        noDataLayout = (RelativeLayout) itemView.findViewById(R.id.commodity_no_data_item);
        noDataText = (TextView) itemView.findViewById(R.id.commodity_no_data_txt);
    }

    /**
     * Picks the message from the label type. "total", "bad" and "smallVideo" each have their own
     * string, and any other type gets the shared sunburn/other string. info must not be null,
     * since its type is read directly.
     */
    public void bindData(ReviewLabel info) {
        if ("total".equals(info.getType())) {
            noDataText.setText(activity.getString(R.string.commodity_no_total));
        } else if ("bad".equals(info.getType())) {
            noDataText.setText(activity.getString(R.string.commodity_no_bad));
        } else if ("smallVideo".equals(info.getType())) {
            noDataText.setText(activity.getString(R.string.commodity_no_smallvideo));
        } else {
            noDataText.setText(activity.getString(R.string.commodity_no_sunburn_other));
        }
    }
}
