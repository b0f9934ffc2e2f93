/*
 * Binds a list of HistoryInfo to rows that are either a text header or a goods row with picture,
 * name and price. Every row uses one layout holding both parts and hides the unused one, with a
 * ViewHolder cached in the view tag. setData swaps in the list and refreshes; until it is called,
 * the adapter is empty.
 */
package com.mivaro.mobile.ebuy.community.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 浏览历史列表（商品详情侧滑），文本头与商品行
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryInfo> list;

    private static class ViewHolder {
        private TextView title;
        private View goodsLayout;
        private ImageView picture;
        private TextView goodsName;
        private TextView price;
    }

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HistoryInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public HistoryInfo getItem(int position) {
        // No null check here; getCount returns 0 for a null list, so no positions are asked for.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row may have shown the other kind, so both branches below set the visibility
        // of both parts.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_history_title);
            holder.goodsLayout = convertView.findViewById(R.id.rl_history_goods);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_history_goods);
            holder.goodsName = (TextView) convertView.findViewById(R.id.tv_history_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_history_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryInfo info = getItem(position);
        // Header rows return early; their goods views keep old content but stay hidden.
        if (info.isText()) {
            holder.title.setVisibility(View.VISIBLE);
            holder.goodsLayout.setVisibility(View.GONE);
            holder.title.setText(info.getTextName());
            return convertView;
        }
        holder.title.setVisibility(View.GONE);
        holder.goodsLayout.setVisibility(View.VISIBLE);
        holder.goodsName.setText(info.getGoodsName());
        if (TextUtils.isEmpty(info.getNewPrice())) {
            holder.price.setText(R.string.cmuty_his_act_goods_detail_no_price);
        } else {
            // The price is shown as the flag string followed by the raw price text.
            holder.price.setText(context.getString(R.string.cmuty_his_act_search_price_flag) + info.getNewPrice());
        }
        String imgUrl;
        // Image order: the stored picture URL first, then a URL built from the goods code alone,
        // or together with the shop code when there is one; the builders also get 1 and 400.
        if (!TextUtils.isEmpty(info.getPictureUrl())) {
            imgUrl = info.getPictureUrl();
        } else if (TextUtils.isEmpty(info.getShopCode())) {
            imgUrl = ImageUrlBuilder.buildImgURI(info.getGoodsCode(), 1, 400);
        } else {
            imgUrl = ImageUrlBuilder.buildImgMoreURI(info.getGoodsCode(), info.getShopCode(), 1, 400);
        }
        // An empty URL shows the default drawable instead of leaving a recycled row's old picture.
        if (TextUtils.isEmpty(imgUrl)) {
            holder.picture.setImageResource(R.drawable.eva_default_backgroud);
        } else {
            Meteor.with(context).loadImage(imgUrl, holder.picture);
        }
        return convertView;
    }
}
