/*
 * Binds shop tag entries to list rows that show the tag name and its count followed by a unit
 * string, coloring both in an accent color when the entry is checked. The two-argument bindView
 * caches the two text views in a holder once per row, and the three-argument one reads that holder
 * back and fills it.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;

import java.util.List;

/**
 * 店铺Adapter
 *
 */
public class StoreTagAdapter extends ListItemAdapter<StoreTagModel> {


    private Context mContext;

    public StoreTagAdapter(Context context, List<StoreTagModel> orders) {
        super(context, orders);
        this.mContext = context;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.eva_pop_collect_storetag_list_item;
    }


    @Override
    protected void bindView(View convertView, int position) {
        if (convertView.getTag() == null) {
            TagViewHolder holder = new TagViewHolder();
            holder.tagNameView = (TextView) convertView.findViewById(R.id.tv_collect_tagname);//标签名
            holder.tagCountView = (TextView) convertView.findViewById(R.id.tv_collect_tagcount);//标签数
            convertView.setTag(holder);
        }
    }


    /**
     * Entries that are null or have an empty tag name leave the row untouched. Colors are set in
     * both branches so a recycled row does not keep the checked color of an earlier entry.
     */
    @Override
    protected void bindView(View convertView, StoreTagModel data, int position) {
        TagViewHolder holder = (TagViewHolder) convertView.getTag();
        if (data != null && !TextUtils.isEmpty(data.getShopTagName())) {
            holder.tagNameView.setText(data.getShopTagName());
            // The count is joined directly to the unit string, so a count of 5 shows as "5"
            // followed by the unit.
            holder.tagCountView.setText(data.getCount() + mContext.getResources().getString(R.string.cmuty_eva_ge));
            if (data.isChecked()) {
                holder.tagNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
                holder.tagCountView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
            } else {
                holder.tagNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                holder.tagCountView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
        }
    }


    private class TagViewHolder {
        private TextView tagNameView;
        private TextView tagCountView;
    }
}
