/*
 * Shows a list of HomeBean.CatesBean entries in an AdapterView, one row per entry with its icon
 * and shortened name. A row is inflated from pin_search_channel_item only when no recycled view is
 * offered. The CateViewHolder kept in each row's tag lets recycled rows skip findViewById.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;

import java.util.List;

public class SearchPopwinCatesAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; may be null, in which case getCount reports zero rows.
     */
    private List<HomeBean.CatesBean> catesList;
    private Context mContext;

    public SearchPopwinCatesAdapter(Context context,List<HomeBean.CatesBean> catesList) {
        this.catesList = catesList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return catesList == null ? 0 : catesList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CateViewHolder cateViewHolder = null;
        if (convertView == null) {
            cateViewHolder = new CateViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pin_search_channel_item, null);
            cateViewHolder.img = (ImageView) convertView.findViewById(R.id.img_search_channel_item);
            cateViewHolder.txt = (TextView) convertView.findViewById(R.id.txt_search_channel_item);
            convertView.setTag(cateViewHolder);
        } else {
            cateViewHolder = (CateViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a reused row is given this position's
        // icon and name in place of its old ones.
        HomeBean.CatesBean catesBean = catesList.get(i);
        Meteor.with(mContext).loadImage(catesBean.getCateIconUrl(), cateViewHolder.img);
        // The name passes through StringUtil.cutLengthTo4CNChar with a limit of 4 before it is
        // shown.
        cateViewHolder.txt.setText(StringUtil.cutLengthTo4CNChar(catesBean.getCateName(),4));
        return convertView;
    }

    private class CateViewHolder {
        ImageView img;
        TextView txt;
    }
}
