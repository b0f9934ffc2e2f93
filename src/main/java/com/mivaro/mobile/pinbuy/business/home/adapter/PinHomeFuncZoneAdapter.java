/*
 * Fills a grid of function-zone entries from the home data. Each cell loads an icon from a
 * resolved image URL and shows a title shortened by TextViewUtil with a limit of 4. Tapping a cell
 * records two position-based click statistics and then routes to the entry's target URL. setData
 * copies the given list into the adapter's own list but does not notify, so the caller must
 * refresh the view itself.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class PinHomeFuncZoneAdapter extends BaseAdapter{
    private BaseActivity mActivity;
    private List<HomeBean.FuncAdsBean> funcAds = new ArrayList<>();

    public PinHomeFuncZoneAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * A null list is ignored and the previous entries are kept. An empty list clears all entries.
     */
    public void setData(List<HomeBean.FuncAdsBean> ads){
        if(ads!=null) {
            funcAds.clear();
            funcAds.addAll(ads);
        }
    }

    @Override
    public int getCount() {
        return funcAds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_home_item_func_zone_item,null);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_func_zone_icon);
            holder.txtLabel = (TextView) convertView.findViewById(R.id.txt_func_zone_label);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is resized on every bind, so new and recycled cells both get the 80 by 80
        // dimensions given to init720pDimens.
        ImageUtil.init720pDimens(mActivity, holder.imgIcon, 80, 80);

        // The entry is declared final so the click listener below can capture it.
        final HomeBean.FuncAdsBean funcAdsBean = funcAds.get(position);

        //加载图标到imgIcon
        String url = UrlUtil.getImageUrl(funcAdsBean.getImgUrl());

        Meteor.with(mActivity).loadImage(url, holder.imgIcon, R.mipmap.default_node_bg);
        holder.txtLabel.setText(TextViewUtil.cutLengthTo4CNChar(funcAdsBean.getTitle(), 4));

        //点击跳转url
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event id is 871001001 plus the position, so position 2 sends "871001003".
                StatisticsTools.setClickEvent(Integer.toString(871001001+position));
                // The SPM id is 165001 plus the position, so position 2 sends "165003".
                PinStatisticsUtil.setSPMClickForNormal("16", "050", Integer.toString(165001 + position));
                ShowSysMgr.toWebWithJudegePageRouter(mActivity,funcAdsBean.getTargetUrl());
            }
        });

        return convertView;
    }

    private static class ViewHolder{
        private ImageView imgIcon;//图标
        private TextView txtLabel;//功能标签
    }
}
