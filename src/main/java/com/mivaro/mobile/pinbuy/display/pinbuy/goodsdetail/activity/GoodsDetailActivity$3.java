package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.List;

class GoodsDetailActivity$3 extends BannerAdapter<HomeBean.AdsBean> {

    final GoodsDetailActivity activity;

    GoodsDetailActivity$3(GoodsDetailActivity activity, List list) {
        super(list);
        this.activity = activity;
    }

    /**
     * Tips are never bound, so ad banners show images only.
     */
    protected void bindTips(TextView view, HomeBean.AdsBean bean) {
    }

    /**
     * Loads the ad image URL, with the default background shown while loading or on failure.
     */
    public void bindImage(ImageView view, HomeBean.AdsBean bean) {
        Meteor.with(this.activity).loadImage(bean.getImgUrl(), view, R.mipmap.default_backgroud);
    }
}
