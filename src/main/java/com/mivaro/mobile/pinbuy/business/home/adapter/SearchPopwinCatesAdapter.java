/*
 * Backs a list of category entries with a BaseAdapter. Each row shows the category icon loaded
 * through Meteor and its name shortened by StringUtil.cutLengthTo4CNChar with a limit of 4. Rows
 * reuse views through a CateViewHolder stored in the view's tag, and a null category list counts
 * as empty.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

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
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;

import java.util.List;

/**
 * 搜索频道pop适配器
 */
public class SearchPopwinCatesAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeBean.CatesBean> catesList;

    public SearchPopwinCatesAdapter(Context context, List<HomeBean.CatesBean> catesList) {
        super();
        mContext = context;
        this.catesList = catesList;
    }

    @Override
    public int getCount() {
        return catesList == null ? 0 : catesList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so neither gives callers an
        // item or a real id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CateViewHolder cateViewHolder;
        // Only a new view inflates the layout and looks up its children. A recycled view hands
        // back the holder saved in its tag.
        if (null == convertView) {
            cateViewHolder = new CateViewHolder();
            // Inflated with a null parent, so layout params from the item XML's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pin_search_channel_item, null);
            cateViewHolder.img = (ImageView) convertView.findViewById(R.id.img_search_channel_item);
            cateViewHolder.txt = (TextView) convertView.findViewById(R.id.txt_search_channel_item);
            convertView.setTag(cateViewHolder);
        } else {
            cateViewHolder = (CateViewHolder) convertView.getTag();
        }

        final HomeBean.CatesBean cate = catesList.get(position);
        // 加载频道icon
        Meteor.with(mContext).loadImage(cate.getCateIconUrl(),  cateViewHolder.img);

        // 加载频道name，最多取4个中文字符
        cateViewHolder.txt.setText(StringUtil.cutLengthTo4CNChar(cate.getCateName(), 4));

        return convertView;
    }

    private class CateViewHolder {
        ImageView img;
        TextView txt;
    }
}
