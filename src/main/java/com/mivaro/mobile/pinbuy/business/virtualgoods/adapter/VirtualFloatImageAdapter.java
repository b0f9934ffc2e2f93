/*
 * Gallery adapter for the banner images of the recharge page. The list is copied in through
 * setImageUrlList and capped by setItemNum. When more than one image is left, it reports a
 * near-endless count and maps each position back onto the real images, so the banner can scroll on
 * forever. Each view loads its image through Meteor into a full-size ImageView, with a default
 * picture shown until it loads.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页轮播图：多于一张时循环（位置对张数取余），一张时不循环。
 */
public class VirtualFloatImageAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HomeBean.AdsBean> mAds = new ArrayList<>();
    /**
     * Upper limit on how many of the ads are shown. It starts at 0, so nothing is shown until
     * setItemNum is called.
     */
    private int mItemNum;

    public VirtualFloatImageAdapter(Context context) {
        mContext = context;
    }

    public void setItemNum(int itemNum) {
        mItemNum = itemNum;
    }

    /**
     * Copies the given items into the adapter's own list and treats null as empty. It does not
     * notify the view itself.
     */
    public void setImageUrlList(List<HomeBean.AdsBean> ads) {
        mAds.clear();
        if (ads != null) {
            mAds.addAll(ads);
        }
    }

    /**
     * For example, 5 ads with setItemNum(3) give 3, and 2 ads with setItemNum(3) give 2.
     */
    private int realCount() {
        return Math.min(mItemNum, mAds.size());
    }

    @Override
    public int getCount() {
        int count = realCount();
        // With 0 or 1 images the real count is returned, so a single banner does not loop. With 2
        // or more, Integer.MAX_VALUE lets the gallery scroll as if the list had no end.
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public HomeBean.AdsBean getItem(int position) {
        // Position 7 with 3 images gives image 1. When the real count is 0, getCount is 0, so this
        // is not reached during normal binding.
        return mAds.get(position % realCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only if it is an ImageView, and otherwise makes a new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Gallery.LayoutParams are needed because the parent is a Gallery. MATCH_PARENT makes each
        // image fill the banner.
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Meteor.with(mContext).loadImage(getItem(position).getImgUrl(), imageView, R.mipmap.default_node_bg);
        return imageView;
    }
}
