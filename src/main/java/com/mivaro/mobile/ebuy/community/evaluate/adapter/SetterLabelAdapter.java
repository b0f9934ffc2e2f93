/*
 * Shows label names in the setter review screen and forwards each tap to a single listener, which
 * decides selection. All binding happens in bindItem; the base class gets the row layout from
 * getItemLayoutId.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推手评价页可选的标签；点一个标签交给 OnItemClickListener，选中与否由它决定
 */
public class SetterLabelAdapter extends BaseListAdapter<SetterLabel> {

    public interface OnItemClickListener {
        void onItemClick(View view, SetterLabel label, int position);
    }

    private OnItemClickListener onItemClickListener;

    public SetterLabelAdapter(Context context, List<SetterLabel> labels) {
        super(context, labels);
    }

    public void setData(List<SetterLabel> labels) {
        // A null list becomes an empty one, so the base class never receives null from here.
        setItems(labels == null ? new ArrayList<SetterLabel>() : labels);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_setter_label_item;
    }

    /**
     * Left empty because all row binding happens in bindItem.
     */
    @Override
    protected void bindView(View view, int position) {
    }

    @Override
    protected void bindItem(View view, final SetterLabel label, final int position) {
        ((TextView) view.findViewById(R.id.tv_label)).setText(label.getLabelName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still receives taps; with
                // none set, taps are ignored. The position is the one captured when the row was
                // bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, label, position);
                }
            }
        });
    }
}
