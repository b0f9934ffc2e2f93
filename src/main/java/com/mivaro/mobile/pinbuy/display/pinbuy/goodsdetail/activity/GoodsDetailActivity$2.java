package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.BannerBean;

import java.util.List;

class GoodsDetailActivity$2 extends BannerAdapter<BannerBean> {

    final GoodsDetailActivity activity;

    GoodsDetailActivity$2(GoodsDetailActivity activity, List list) {
        super(list);
        this.activity = activity;
    }

    /**
     * Tips are never bound, so banners show images only.
     */
    protected void bindTips(TextView view, BannerBean bean) {
    }

    /**
     * Loads bannerimageUrl, with the default background shown while loading or on failure.
     */
    public void bindImage(ImageView view, BannerBean bean) {
        Meteor.with(this.activity).loadImage(bean.bannerimageUrl, view, R.mipmap.default_backgroud);
    }
}
