/*
 * Shows a section of ads as either one rounded image or a banner carousel, driven by the
 * PinCenterBean passed to setData. Each constructor inflates the section layout before initView,
 * because initView looks up child views of that layout. setData chooses the mode from the size of
 * adsNew, or hides the whole section when there is nothing to show. In single-image mode it stores
 * the target URL in oneBannerUrl, which the click listener set up in initView reads later. In
 * carousel mode adsBannerDatas builds the adapter and item click listener, and both modes report
 * exposure or clicks through PinStatisticsUtil and open the target URL through ShowSysMgr.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem;

import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyCenterAdsNewBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenterbanner.PinCenterBanner;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenterbanner.PinCenterBannerAdapter;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;

import java.util.List;

public class MyCenterAdsnewItem extends LinearLayout {
    /**
     * Starts empty and is only assigned in single-ad mode; the image click listener reads it at
     * click time, so it always opens the URL from the latest single-ad setData call.
     */
    String oneBannerUrl ="" ;
    private PinCenterBanner banner_my_pingou;
    private PinCenterBannerAdapter goodsBannerAdapter;
    private RelativeLayout pin_my_banner_fly_layout;
    private RoundImageView iv_pin_my_img_one;
    private BaseActivity baseActivity;
    public MyCenterAdsnewItem(BaseActivity context) {
        super(context);
        this.baseActivity = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent and then added as the only child, full width and
        // wrapping its height.
        addView(inflate(baseActivity, R.layout.pin_center_adsnew_item, null), layoutParams);
        initView();
    }

    public MyCenterAdsnewItem(BaseActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.baseActivity = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(baseActivity, R.layout.pin_center_adsnew_item, null), layoutParams);
        initView();

    }

    private void initView() {
        pin_my_banner_fly_layout = findViewById(R.id.pin_my_banner_fly_layout);
        iv_pin_my_img_one = findViewById(R.id.iv_pin_my_img_one);
        banner_my_pingou = findViewById(R.id.banner_my_pingou);
        // Uses the same 24 radius that bindImage applies to carousel images, so both modes have
        // matching corners.
        iv_pin_my_img_one.setRoundRadius(24.0F);
        iv_pin_my_img_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","005","005001");
                // Because the field is read on each click, a later setData call can change the
                // destination without registering the listener again.
                ShowSysMgr.toWebWithJudegePageRouter(baseActivity,oneBannerUrl);
            }
        });
    }

    /**
     * A null bean, a null adsNew and an empty adsNew all end with the section hidden; only a
     * non-empty list makes it visible.
     */
    public void setData(PinCenterBean pinCenterBean) {
        if (pinCenterBean == null) {
            pin_my_banner_fly_layout.setVisibility(View.GONE);
        }
        if (pinCenterBean != null && pinCenterBean.adsNew==null) {
            pin_my_banner_fly_layout.setVisibility(View.GONE);
        }
        if (pinCenterBean != null && pinCenterBean.adsNew!=null &&pinCenterBean.adsNew.size()>0) {

            // With exactly one ad the static image is shown and the carousel hidden; with two or
            // more, for example three, the image is hidden and all three go to the carousel.
            if (pinCenterBean.adsNew.size() == 1) {
                pin_my_banner_fly_layout.setVisibility(View.VISIBLE);
                iv_pin_my_img_one.setVisibility(View.VISIBLE);
                banner_my_pingou.setVisibility(View.GONE);
                oneBannerUrl = pinCenterBean.adsNew.get(0).targetUrl;
                Meteor.with(baseActivity).loadImage(pinCenterBean.adsNew.get(0).imgUrl, iv_pin_my_img_one);
                PinStatisticsUtil.snpmExposure("aG1PkQAaaa","005","005001","","","");
            } else {
                pin_my_banner_fly_layout.setVisibility(View.VISIBLE);
                iv_pin_my_img_one.setVisibility(View.GONE);
                banner_my_pingou.setVisibility(View.VISIBLE);
                adsBannerDatas(pinCenterBean.adsNew);
            }

        } else {
            pin_my_banner_fly_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Each call builds a new adapter over the given list, and the click listener captures the same
     * list, so a click position indexes straight into it.
     */
    private void adsBannerDatas(final List<MyCenterAdsNewBean> adsNewBeans) {
        goodsBannerAdapter = new PinCenterBannerAdapter<MyCenterAdsNewBean>(adsNewBeans) {
            @Override
            public void bindImage(RoundImageView imageView, MyCenterAdsNewBean item) {
                imageView.setRoundRadius(24.0F);
                // Carousel images show the default background drawable while loading, which the
                // single-image path does not pass.
                Meteor.with(baseActivity).loadImage(item.imgUrl, imageView, R.drawable.pin_default_backgroud);
            }
            @Override
            protected void bindTips(TextView textView, MyCenterAdsNewBean item) {
            }
        };
        banner_my_pingou.setBaoGuangType(true,3);
        banner_my_pingou.setBannerAdapter(goodsBannerAdapter);
        // Called after the adapter is set so the banner picks up the new items.
        banner_my_pingou.notifiDataHasChanged();
        banner_my_pingou.setOnBannerItemClickListener(new PinCenterBanner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click code is built from 5001 plus the slide position and 6, so the first
                // slide passes 5001 and the third passes 5003 to StringUtil.getFourNumber.
                PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","005", StringUtil.getFourNumber(5001+position,6));
                ShowSysMgr.toWebWithJudegePageRouter(baseActivity,adsNewBeans.get(position).targetUrl);
            }
        });
    }
}
