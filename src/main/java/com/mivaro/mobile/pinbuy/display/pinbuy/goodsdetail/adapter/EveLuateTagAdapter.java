/*
 * Binds a list of evaluation labels to a list-style view, one row per label, showing the label's
 * name with its count and choosing one of two backgrounds from the label's revflag. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;

import java.util.List;

public class EveLuateTagAdapter extends BaseAdapter {
    private Context mContext;
    private List<LabelListBean> labelList;

    public EveLuateTagAdapter(Context context, List<LabelListBean> labelList) {
        mContext = context;
        this.labelList = labelList;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is kept as is, so it must not be null, and changes to
        // it show only after the adapter is told to refresh.
        return labelList.size();
    }

    @Override
    public LabelListBean getItem(int position) {
        return labelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so a new row is inflated and its views
        // are looked up once. A reused row takes its cached holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.eveluate_tagview, null);
            holder = new ViewHolder();
            holder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            holder.llEveluateToplableItem = (LinearLayout) convertView.findViewById(R.id.eveluate_toplable_item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LabelListBean bean = getItem(position);
        // For example, labelName "Fast" with labelCnt 12 shows "Fast(12)".
        holder.tvEveLuateToplabel.setText(bean.labelName + "(" + bean.labelCnt + ")");
        // Only the exact string "01" selects the pressed background; null or any other value falls
        // back to the normal one.
        if ("01".equals(bean.revflag)) {
            holder.tvEveLuateToplabel.setBackgroundResource(R.drawable.goodsdetail_eveluate_labelbg_press);
        } else {
            holder.tvEveLuateToplabel.setBackgroundResource(R.drawable.goodsdetail_eveluate_labelbg);
        }

        return convertView;
    }

    /**
     * Caches the looked-up views so a reused row skips findViewById; the LinearLayout is stored
     * but not used in getView.
     */
    static class ViewHolder {
        TextView tvEveLuateToplabel;
        LinearLayout llEveluateToplableItem;
    }
}
