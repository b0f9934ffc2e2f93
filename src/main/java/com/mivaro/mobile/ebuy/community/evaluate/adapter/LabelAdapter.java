/*
 * Shows each label the courier received together with its count, formatted through a string
 * resource.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.CourierLabel;
import com.mivaro.mobile.ebuy.community.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 配送员收到的评价标签，每个带次数
 */
public class LabelAdapter extends BaseListAdapter<CourierLabel> {

    private final Context context;

    public LabelAdapter(Context context, List<CourierLabel> labels) {
        super(context, labels);
        this.context = context;
    }

    public void setData(List<CourierLabel> labels) {
        setItems(labels == null ? new ArrayList<CourierLabel>() : labels);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_courier_label_item;
    }

    @Override
    protected void bindView(View view, int position) {
    }

    /**
     * MessageFormat fills {0} with the label name and {1} with the count. A numeric count is
     * grouped for the locale, so 1234 shows as 1,234 in English. Single quotes in the pattern act
     * as escapes, not as text.
     */
    @Override
    protected void bindItem(View view, CourierLabel label, int position) {
        ((TextView) view.findViewById(R.id.tv_label)).setText(MessageFormat.format(
                context.getString(R.string.eva_courier_label_count), label.getLabelName(), label.getCount()));
    }
}
