/*
 * Shows the top review labels as "name(count)" cells, highlights the selected one and reports
 * taps. Each tap logs a click statistic keyed by the label's type; if the tapped label is not
 * already selected, the adapter stores it as selected and sends message 258 with the index in arg1
 * to the given handler. Nothing here redraws the views after a tap, so the new highlight appears
 * only when the owner refreshes the list. Unselected labels with any non-empty type share one
 * background.
 */
package com.mivaro.mobile.ebuy.communitygoods.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.communitygoods.model.EveLuateToplabel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 显示评价标签的适配器类
 */
public class EvaluateTopLabelAdapter extends BaseAdapter {
    private final Context context;
    private final List<EveLuateToplabel> topLabels;
    /**
     * May be null, in which case taps still change the selection and log, but send no message.
     */
    private final Handler handler;
    /**
     * Highlighted position; -1 matches no row because positions start at 0.
     */
    private int selectedIndex = -1;

    public EvaluateTopLabelAdapter(Context contex, List<EveLuateToplabel> topLabels, int selectedIndex, Handler handler) {
        this.context = contex;
        this.topLabels = topLabels;
        this.selectedIndex = selectedIndex;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        // A null label list yields zero rows rather than an exception.
        return topLabels == null ? 0 : topLabels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null list; the position goes straight to get.
        return topLabels == null ? null : topLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up the TextView only for a new view; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_eveluate_tag_layout, parent, false);
            holder.labelText = convertView.findViewById(R.id.eveluate_toplable_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selected row gets the color_ff6600 background with white text; the other rows are
        // reset, which also clears highlights left on recycled views.
        if (position == selectedIndex) {
            holder.labelText.setBackgroundResource(R.color.color_ff6600);
            holder.labelText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // Any non-empty type gets the color_ffece9 background; a null or empty type gets
            // color_f5f5f5.
            if (!TextUtils.isEmpty(topLabels.get(position).getType())) {
                holder.labelText.setBackgroundResource(R.color.color_ffece9);
            } else {
                holder.labelText.setBackgroundResource(R.color.color_f5f5f5);
            }
            holder.labelText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }
        // For example, a label named "Good" with a count of 12 reads "Good(12)".
        String labelContent = topLabels.get(position).getName() + "(" + topLabels.get(position).getCount() + ")";
        holder.labelText.setText(labelContent);
        // The listener is set again on each bind so that the captured position matches the row a
        // recycled view now shows.
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bossStr = topLabels.get(position).getType();
                String bossTag;
                // Maps the label type to a statistics tag, from "total" as "1" to "install" as
                // "8"; any other type leaves the tag empty and nothing is logged.
                if (TextUtils.equals(bossStr, "total")) {//全部
                    bossTag = "1";
                } else if (TextUtils.equals(bossStr, "picFlag")) {//晒图
                    bossTag = "2";
                } else if (TextUtils.equals(bossStr, "good")) {//好评
                    bossTag = "3";
                } else if (TextUtils.equals(bossStr, "normal")) {//中评
                    bossTag = "4";
                } else if (TextUtils.equals(bossStr, "bad")) {//差评
                    bossTag = "5";
                } else if (TextUtils.equals(bossStr, "again")) {
                    bossTag = "6";
                } else if (TextUtils.equals(bossStr, "smallVideo")) {//小视频
                    bossTag = "7";
                } else if (TextUtils.equals(bossStr, "install")) {//装机
                    bossTag = "8";
                } else {
                    bossTag = "";
                }
                if (!TextUtils.isEmpty(bossTag)) {
                    StatisticsTools.setSPMClick("122", "11", bossTag, null, null);
                }

                // A second tap on the selected label logs again but sends no message.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    Message msg = new Message();
                    // 258 lets the handler tell this selection change apart from its other
                    // messages; arg1 carries the new position.
                    msg.what = 258;
                    msg.arg1 = selectedIndex;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView labelText;
    }

}
