/*
 * Holder for the empty-list row. Its only changing part is the message text chosen by
 * setNoDataType.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;

public class CmtyNoDataHolder extends BaseReviewHolder {
    private CmtyNewActivity activity;
    public RelativeLayout noDataLayout;
    private TextView noDataText;

    public CmtyNoDataHolder(View convertView, CmtyNewActivity cxt) {
        super(convertView);
        activity = cxt;
        initViews(convertView);
    }

    private void initViews(View convertView) {
        noDataLayout = (RelativeLayout) convertView.findViewById(R.id.commodity_no_data_item);
        noDataText = (TextView) convertView.findViewById(R.id.commodity_no_data_txt);
    }

    /**
     * Maps the list type to its empty-list message. total, bad and smallVideo each have their own
     * string, and any other value, including null, gets the shared fallback string.
     */
    public void setNoDataType(String type) {
        if ("total".equals(type)) {
            noDataText.setText(activity.getString(R.string.commodity_no_total));
        } else if ("bad".equals(type)) {
            noDataText.setText(activity.getString(R.string.commodity_no_bad));
        } else if ("smallVideo".equals(type)) {
            noDataText.setText(activity.getString(R.string.commodity_no_smallvideo));
        } else {
            noDataText.setText(activity.getString(R.string.commodity_no_sunburn_other));
        }
    }
}
