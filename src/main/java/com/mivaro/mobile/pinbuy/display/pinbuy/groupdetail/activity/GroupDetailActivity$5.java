package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;

import java.util.List;

/**
 * Banner adapter for AdsLanjie items. It binds only images.
 */
class GroupDetailActivity$5 extends BannerAdapter<AdsLanjie> {
    final GroupDetailActivity this$0;

    GroupDetailActivity$5(GroupDetailActivity this$0, List list) {
        super(list);
        this.this$0 = this$0;
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter
    protected void bindTips(TextView txtTips, AdsLanjie tipsString) {
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter
    public void bindImage(ImageView imageView, AdsLanjie imageBean) {
        // R.mipmap.default_backgroud is passed to Meteor as the default image for each banner.
        Meteor.with(this.this$0).loadImage(imageBean.getImgUrl(), imageView, (int) R.mipmap.default_backgroud);
    }
}
