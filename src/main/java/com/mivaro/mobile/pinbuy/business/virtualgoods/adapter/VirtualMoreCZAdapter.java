/*
 * List adapter for the "more recharge" entries, each with a title and an icon loaded through
 * Meteor. It keeps the list it was built with and treats null as empty. Opening an entry's link is
 * handled by the page.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

/**
 * 更多充值入口：每格一个图标和标题，点击由页面打开其链接。
 */
public class VirtualMoreCZAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list itself is kept, so later changes to it show up at the next refresh.
     */
    private final List<HomeBean.FuncAdsBean> mFuncAds;

    public VirtualMoreCZAdapter(Context context, List<HomeBean.FuncAdsBean> funcAds) {
        mContext = context;
        mFuncAds = funcAds;
    }

    @Override
    public int getCount() {
        // null counts as empty, so getItem and getView are not called on a missing list.
        return mFuncAds == null ? 0 : mFuncAds.size();
    }

    @Override
    public HomeBean.FuncAdsBean getItem(int position) {
        return mFuncAds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the cell layout only when there is no view to reuse, then sets the title and
        // image again for the current position.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pin_item_virtual_more_cz, null);
        }
        HomeBean.FuncAdsBean item = mFuncAds.get(position);
        ((TextView) convertView.findViewById(R.id.tv_vir_more_title)).setText(item.getTitle());
        // The default node picture is shown until the icon loads.
        Meteor.with(mContext).loadImage(item.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_vir_more_icon),
                R.mipmap.default_node_bg);
        return convertView;
    }
}
