/*
 * Feeds a Gallery with banner images as an endlessly repeating strip. setData swaps the list and
 * notifies observers, and getCount reports a huge count whenever there is data. getItem and
 * getView wrap any position back into the list with a modulo. Each view is an ImageView, reused
 * from convertView when possible and stretched to fill the cell, with the image loaded through
 * Meteor over a default placeholder.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleAdvModel;

import java.util.List;

/**
 * 秒杀首页轮播图。位置不设上限，第 position 项显示第 position % 张数 张图，可无限左右翻。
 */
public class FlashSaleBannerAdapter extends BaseAdapter {

    private final Context mContext;
    private List<FlashSaleAdvModel> mBanners;

    public FlashSaleBannerAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<FlashSaleAdvModel> banners) {
        this.mBanners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list keeps the Gallery from asking for items, so getItem never
        // takes a modulo by zero.
        return mBanners == null || mBanners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public FlashSaleAdvModel getItem(int position) {
        // With 3 banners, position 7 maps to index 7 % 3 = 1.
        return mBanners.get(position % mBanners.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Meteor.with(mContext).loadImage(getItem(position).imgUrl, imageView, R.drawable.pin_default_backgroud);
        return imageView;
    }
}
